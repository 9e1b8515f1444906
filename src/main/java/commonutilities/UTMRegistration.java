/*
 * The registration of a background image to UTM coordinates, passed to the components' 2D
 * drawing so that they can be placed over the image. The components only pass it on.
 */
package commonutilities;

public class UTMRegistration
{
}
