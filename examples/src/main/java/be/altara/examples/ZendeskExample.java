package be.altara.examples;

import be.altara.eclipse.service.ZendeskService;
import be.altara.eclipse.service.ZendeskServiceImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files a support request with two attachments, as a program would.
 * Arguments: userName password subdomain. -Dzendesk.url points the client at a server of choice.
 */
public class ZendeskExample {

  public static void main(String[] args) throws Exception {
    ZendeskService service = new ZendeskServiceImpl(args[0], args[1], args[2]);
    File folder = Files.createTempDirectory("zendesk-example").toFile();
    File log = new File(folder, "application.log");
    File notes = new File(folder, "steps to reproduce.txt");
    Files.write(log.toPath(), "ERROR analysis failed\n".getBytes(StandardCharsets.UTF_8));
    Files.write(notes.toPath(), "1. open project\n2. run analysis\n".getBytes(StandardCharsets.UTF_8));

    String[] tokens = service.upLoadFiles(log, notes);
    System.out.println("upload tokens: " + String.join(", ", tokens));
    Integer id = service.createRequest("Analysis fails", "The analysis stops with an error.", log, notes);
    System.out.println("request id: " + id);
  }
}
