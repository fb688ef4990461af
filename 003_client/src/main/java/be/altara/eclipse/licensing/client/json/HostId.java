/*
 * Holds a host name and its MAC list, and renders them as a JSON-like "hostid" fragment.
 */
package be.altara.eclipse.licensing.client.json;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HostId {

  private String name = "";
  private List<String> maclist = Collections.emptyList();

  public HostId(String name, List<String> maclist) {
    this.maclist = maclist;
    this.name = name;
  }



  public String getName() {
    return name;
  }



  public List<String> getMaclist() {
    return maclist;
  }



  @Override
  public String toString() {
    // Joining with commas and then replacing each comma with "," quotes every element, so a and b
    // render as ["a","b"], and an empty list gives [""].
    return "\"hostid\" : {\"name\":\"" + name + "\", \"maclist\":" + "[\"" + StringUtils.join(maclist, ",").replace(",", "\",\"") + "\"]}";
  }



}
