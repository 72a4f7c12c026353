/**
 * Builds a Swing debug console: host and port fields with a connect/disconnect button on top, a
 * read-only output area in the middle and a command line at the bottom. Connecting creates two
 * DBGThread objects for the same host and port, one built with true and one with false, and runs
 * each on its own thread. Pressing Enter in the command line stores the text in history and wakes
 * the first thread through notifyAll on its monitor. The up and down arrows recall history
 * entries, and setConnected keeps the button label and input state in step with the connected
 * flag.
 */
public class Main extends javax.swing.JFrame
{
  private final javax.swing.JTextField hostField = new javax.swing.JTextField("localhost", 12);
  private final javax.swing.JTextField portField = new javax.swing.JTextField(5);
  private final javax.swing.JButton connectButton = new javax.swing.JButton();
  private final javax.swing.JTextArea outputField = new javax.swing.JTextArea(20, 60);
  private final javax.swing.JTextField inputField = new javax.swing.JTextField();
  private final History history = new History();
  private DBGThread sender;
  private DBGThread receiver;
  private Boolean connected;
  
  
  public Main()
  {
    super("Debug console");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    javax.swing.JPanel top = new javax.swing.JPanel();
    top.add(hostField);
    top.add(portField);
    top.add(connectButton);
    add(top, java.awt.BorderLayout.NORTH);
    outputField.setEditable(false);
    add(new javax.swing.JScrollPane(outputField), java.awt.BorderLayout.CENTER);
    add(inputField, java.awt.BorderLayout.SOUTH);
    connectButton.addActionListener(event ->
    {
      // A port that is not a number shows the exception message in a dialog instead of connecting.
      if (connected) disconnect(); else
      try
      {
        connect(hostField.getText(), Integer.valueOf(portField.getText()));
      } catch (NumberFormatException ex) {
        messageBox(ex.getMessage());
      };
    });
    inputField.addActionListener(event ->
    {
      history.add(inputField.getText());
      // notifyAll may only be called while holding the object's monitor, so the block is required.
      synchronized(sender)
      {
        sender.notifyAll();
      };
    });
    inputField.addKeyListener(new java.awt.event.KeyAdapter()
    {
      @Override
      public void keyPressed(java.awt.event.KeyEvent event)
      {
        if (event.getKeyCode() == java.awt.event.KeyEvent.VK_UP) inputField.setText(history.last());
        if (event.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) inputField.setText(history.next());
      };
    });
    // This must run before any click, because the button handler unboxes connected and a null
    // value would throw.
    setConnected(false);
    pack();
  };
  
  
  public static void main(String[] args)
  {
    javax.swing.SwingUtilities.invokeLater(() -> new Main().setVisible(true));
  };
  
  
  public void connect(String host, Integer port)
  {
    try
    {
      // If either constructor throws, for example when the connection is refused, the error is
      // shown and no thread is started.
      sender = new DBGThread(host, port, this, true);
      receiver = new DBGThread(host, port, this, false);
      new Thread(sender).start();
      new Thread(receiver).start();
    } catch (java.io.IOException ex) {
      messageBox(ex.getMessage());
    };
  };
  
  
  public void disconnect()
  {
    sender.quit();
    receiver.quit();
  };
  
  
  public void setConnected(Boolean connected)
  {
    this.connected = connected;
    connectButton.setText(connected ? "Disconnect" : "Connect");
    inputField.setEnabled(connected);
  };
  
  
  public javax.swing.JTextField getInputField()
  {
    return inputField;
  };
  
  
  public javax.swing.JTextArea getOutputField()
  {
    return outputField;
  };
  
  
  public void messageBox(String message)
  {
    javax.swing.JOptionPane.showMessageDialog(this, message);
  };
};
