/*
 * Two doubles, one row of a "double pairs" attribute such as a superstructure section's
 * dimensions (x offset, z offset).
 */
package commonutilities;

public class DoublePair
{
	public double d0;
	public double d1;

	public DoublePair(double d0, double d1)
	{
		this.d0 = d0;
		this.d1 = d1;
	}
}
