/**
 * Bridges a socket connection to main's text fields on its own thread, with one instance per
 * direction chosen by reader. The loop holds this object's monitor and sleeps in wait, so it only
 * advances when notified on this instance. When the loop ends, the socket is always closed and the
 * connected state cleared.
 */
public class DBGThread extends java.net.Socket implements Runnable
{
  private final Boolean reader;
  private final Main main;
  private Boolean quit;
  
  public DBGThread(String host, Integer port, Main main, Boolean reader) throws java.io.IOException
  {
    super(host, port);
    this.main = main;
    this.reader = reader;
    this.quit = false;
    // Reached only after super connected, so a failed connect leaves the state unchanged.
    main.setConnected(true);
  };
  
  
  public void quit()
  {
    synchronized(this)
    {
      quit = true;
      // Wakes the thread from wait so it sees quit instead of blocking.
      notifyAll();
    };
  };
  
  
  // As reader, sends the input field's text whenever notified; otherwise copies incoming bytes to the output field.
  @Override
  public void run()
  {
    try
    {
      synchronized(this)
      {
        do
        {
          if(reader)
          {
            java.io.OutputStream output = getOutputStream();
            wait();
            String command = main.getInputField().getText();
            if (command != null && !quit)
            {
              output.write(command.getBytes());
              output.write("\n".getBytes());
              output.flush();
            };
            // Clears the field after every wake-up, including the one that delivers quit.
            main.getInputField().setText(null);
          } else {
            java.io.Reader input = new java.io.InputStreamReader(getInputStream());
            char[] chars = new char[1];
            // A one-millisecond timeout makes read return quickly; the caught timeout leaves count
            // at 0.
            setSoTimeout(1);
            while (!quit)
            {
              // wait releases the monitor so quit can get in, and 666 ms bounds each idle poll.
              if (!input.ready()) wait(666);
              Integer count = 0;
              try { count = input.read(chars, 0, 1); } catch (java.net.SocketTimeoutException ex) { };
              if (count > 0)
              {
                main.getOutputField().setCaretPosition(main.getOutputField().getText().length());
                main.getOutputField().append(new String(chars));
              } else if (count < 0) throw new java.io.EOFException("Connection closed");
            };
          };
        } while (!quit);
      };
    } catch (java.io.IOException | InterruptedException ex) {
      if (!quit) main.messageBox(ex.getMessage());
      if (!quit) main.disconnect();
    } finally {
      try
      {
        close();
      } catch (java.io.IOException ex) { } finally { main.setConnected(false); };
    };
  };
};
