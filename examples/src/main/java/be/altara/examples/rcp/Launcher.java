package be.altara.examples.rcp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Starts the example application in the Eclipse workbench: Equinox with the bundles in target/plugins
 * and this folder's bundle, then exits with the application's result. Arguments go to the application
 * (--check runs the workbench checks and exits).
 */
public class Launcher {

  public static void main(String[] args) throws Exception {
    File examples = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI())
        .getParentFile().getParentFile();
    File target = new File(examples, "target");

    StringBuilder bundles = new StringBuilder("reference:file:" + examples.getAbsolutePath() + "/");
    for (File jar : new File(target, "plugins").listFiles()) {
      try (JarFile bundle = new JarFile(jar)) {
        String name = bundle.getManifest().getMainAttributes().getValue("Bundle-SymbolicName");
        // jars that are no bundles, and the framework itself, are left out
        if (name == null || name.split(";")[0].equals("org.eclipse.osgi")) {
          continue;
        }
        name = name.split(";")[0];
        bundles.append(",reference:file:").append(jar.getAbsolutePath());
        if (name.equals("org.eclipse.equinox.common") || name.equals("org.apache.felix.scr")
            || name.equals("org.eclipse.equinox.event")) {
          bundles.append("@2:start");
        } else if (name.equals("org.eclipse.core.runtime")) {
          bundles.append("@4:start");
        }
      }
    }

    Map<String, String> properties = new HashMap<>();
    properties.put("osgi.bundles", bundles.toString());
    properties.put("osgi.bundles.defaultStartLevel", "4");
    properties.put("eclipse.application", "be.altara.examples.application");
    properties.put("osgi.configuration.area", new File(target, "rcp/configuration").getAbsolutePath());
    properties.put("osgi.instance.area", new File(target, "rcp/workspace").getAbsolutePath());
    properties.put("eclipse.pluginCustomization", new File(examples, "plugin_customization.ini").getAbsolutePath());
    properties.put("osgi.clean", "true");
    properties.put("eclipse.consoleLog", "true");
    EclipseStarter.setInitialProperties(properties);

    Object result = EclipseStarter.run(args, null);
    System.exit(Integer.valueOf(0).equals(result) ? 0 : 1);
  }
}
