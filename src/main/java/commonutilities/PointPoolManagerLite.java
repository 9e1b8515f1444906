/*
 * A pool of Point objects that the writer takes its points from, so that writing a model again
 * reuses the same objects instead of making new ones. initialisePool hands the pool out again
 * from its start, so the points of an earlier write must no longer be needed; the pool grows when
 * more points are asked for than it holds.
 */
package commonutilities;

import java.util.ArrayList;

public class PointPoolManagerLite
{
	ArrayList<Point> m_pool;
	int m_next = 0;  // index of the next point to hand out

	public PointPoolManagerLite(int initialsize)
	{
		m_pool = new ArrayList<Point>(initialsize);
		for (int i = 0; i < initialsize; i++)
		{
			m_pool.add(new Point());
		}
	}

	// hand the pool out again from its first point
	public void initialisePool()
	{
		m_next = 0;
	}

	public Point getPoint(double x, double y, double z)
	{
		Point p;
		if (m_next < m_pool.size())
		{
			p = m_pool.get(m_next);
		}
		else
		{
			p = new Point();
			m_pool.add(p);
		}
		m_next++;
		p.x = x;
		p.y = y;
		p.z = z;
		return p;
	}

	// a pool point with the coordinates of p
	public Point getPoint(Point p)
	{
		return getPoint(p.x, p.y, p.z);
	}
}
