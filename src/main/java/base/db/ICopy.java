/*
 * Lets an object return a separate copy of itself.
 */
package base.db;

public interface ICopy {
	public Object CopySelf();
}
