/*
 * The transform from a component's own frame to its parent's frame. The components only keep a
 * reference to one (null until set); nothing in this program fills it yet.
 */
package commonutilities;

public class TransformData
{
}
