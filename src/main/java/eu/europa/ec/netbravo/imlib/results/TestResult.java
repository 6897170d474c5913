/*
 * Holds one named test's outcome, with start and end times, success flags, location, collected
 * environment variables and keyed result values, and renders it all as one readable line.
 */
package eu.europa.ec.netbravo.imlib.results;

import android.location.Location;

import eu.europa.ec.netbravo.imlib.environment.LastKnownLocation;
import eu.europa.ec.netbravo.imlib.environment.collectors.EnvironmentVariable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestResult {
  public String     name;
  public Location   location;

  public Date       timeTestBegan;
  public Date       timeTestEnded;

  public boolean    isSuccessful;
  public boolean    ignoreFailure;

  /**
   * Both collections start empty; toString prints "<empty>" for an empty environment list but
   * calls size() on it, so this field must not be set to null.
   */
  public List<EnvironmentVariable> environment = new ArrayList<EnvironmentVariable>();
  public Map<String, Object>      results     = new HashMap<String, Object>();

  public TestResult(String name)
  {
    this.name = name;
  }

  /**
   * The argument is milliseconds since the epoch, as the Date constructor expects;
   * setTimeTestEnded takes the same unit.
   */
  public void setTimeTestBegan(long time)
  {
    this.timeTestBegan = new Date(time);
  }

  public void setTimeTestEnded(long time)
  {
    this.timeTestEnded = new Date(time);
  }

  @Override
  public String toString()
  {
    // Unset dates appear as "null" because string concatenation renders a null reference that way.
    StringBuffer s = new StringBuffer("Test " + name + " started @" + this.timeTestBegan + " and ended @" + this.timeTestEnded +
                                      " with " + (this.isSuccessful ? "SUCCESS" : "FAILURE"));
    s.append(
      "; Location: " + LastKnownLocation.locationToString(this.location) + "; Results: " +
      (this.results == null ? "<empty>" : this.results.toString()) + "; Env: " +
      (this.environment.size() == 0 ? "<empty>" : this.environment.toString()));
    return s.toString();
  }
}
