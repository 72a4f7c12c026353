/**
 * Runs the console against a local server socket, checking command sending, output display,
 * history recall, disconnection and error dialogs, and tests History on its own.
 */
public class ConsoleTest extends org.junit.Assert
{
  private static void poll(java.util.function.BooleanSupplier condition) throws InterruptedException
  {
    // Checks up to 100 times at 50 ms intervals, about five seconds, then asserts once more so
    // that a condition still false fails the test.
    for (Integer i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(condition.getAsBoolean());
  };
  
  
  @org.junit.Test(timeout = 10000)
  public void sendsReceivesRecallsDisconnectsAndReportsErrors() throws Exception
  {
    java.net.ServerSocket server = new java.net.ServerSocket(0);
    String[] message = new String[1];
    // messageBox is overridden so dialog text is captured instead of opening a modal window.
    Main main = new Main()
    {
      @Override
      public void messageBox(String text)
      {
        message[0] = text;
      };
    };
    javax.swing.JTextField input = main.getInputField();
    main.connect("127.0.0.1", server.getLocalPort());
    // The first accepted socket is read as the command channel, and the second one writes output
    // toward the console.
    java.io.InputStream commands = server.accept().getInputStream();
    server.accept().getOutputStream().write("hit\n".getBytes());
    input.setText("step");
    input.postActionEvent();
    assertEquals("step\n", new String(commands.readNBytes(5)));
    poll(() -> main.getOutputField().getText().equals("hit\n") && input.getText().isEmpty());
    input.getKeyListeners()[0].keyPressed(new java.awt.event.KeyEvent(input, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_UP, '\0'));
    assertEquals("step", input.getText());
    main.disconnect();
    assertEquals(-1, commands.read());
    poll(() -> !input.isEnabled());
    main.connect("127.0.0.1", server.getLocalPort());
    commands = server.accept().getInputStream();
    // Closing only the second connection is expected to end the first too and to report
    // "Connection closed".
    server.accept().close();
    assertEquals(-1, commands.read());
    assertEquals("Connection closed", message[0]);
    server.close();
    // With the server closed, connecting fails at once and the dialog text should be "Connection
    // refused".
    main.connect("127.0.0.1", server.getLocalPort());
    assertEquals("Connection refused", message[0]);
  };
  
  
  @org.junit.Test
  public void skipsNullAndRepeats()
  {
    // The null and the repeated "b" are expected to be skipped, leaving a and b; last steps back,
    // next steps forward, and adding the repeat returns false.
    History history = new History();
    history.add("a");
    history.add(null);
    history.add("b");
    history.add("b");
    assertEquals("b", history.last());
    assertEquals("a", history.last());
    assertEquals("b", history.next());
    assertFalse(history.add("b"));
    assertEquals("b", history.last());
  };
};
