/*
 * Holds one pending load: its age, loadtypes index, register and rc value.
 */
package draremex.vis;

public class BGLoad
{
   public int age = 0;
   public int type = 0;
   public String reg = "";
   public int rc;
}
