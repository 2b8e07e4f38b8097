/*
 * Holds string parameters in a replaceable map and answers lookups against it. A non-null value
 * under the "all_keys" entry makes hasKey accept any key, and every key that is not accepted is
 * written to the debug log.
 */
package mobi.zendanix.tj;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.tj.util.DebugLog;

public class ParamStore
{
  public static final String ALL_KEYS = "all_keys";
  /**
   * Starts as an empty HashMap. setMap swaps in the caller's map itself, so later put calls write
   * into that map.
   */
  private Map<String, String> map = new HashMap();

  public Map<String, String> getMap()
  {
    return this.map;
  }

  public void setMap(Map<String, String> map)
  {
    this.map = map;
  }

  public String get(String key) {
    return this.map.get(key);
  }

  public String get(String key, String defaultValue)
  {
    // A key mapped to null is treated like a missing key, so both cases return defaultValue.
    String value = this.map.get(key);
    if (value == null) {
      value = defaultValue;
    }
    return value;
  }

  public void put(String key, String value)
  {
    this.map.put(key, value);
  }

  // an "all_keys" entry grants every key
  public boolean hasKey(String key)
  {
    boolean bool;
    // A null map set through setMap throws here; the catch turns that into "no key".
    try {
      if (this.map.get("all_keys") != null) {
        bool = true;
      } else if (this.map.get(key) != null)
        bool = true;
      else {
        bool = false;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      bool = false;
    }
    if (!bool) {
      DebugLog.toLog(key + " no key");
    }
    return bool;
  }
}
