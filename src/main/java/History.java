public class History extends java.util.ArrayList<String>
{
  private Integer position;
  
  
  public History()
  {
    super();
    position = new Integer(0);
  };
  
  
  // Skips null and repeated entries; a successful add moves the position past the end.
  @Override
  public boolean add(String string)
  {
    // last() also steps the position back; a successful add then resets it to size().
    String last = last();
    return
      (string != null &&
      (last == null || !last.equals(string)) &&
      super.add(string)) ? !((position = size()) == null) : false;
  };
  
  
  public String last()
  {
    // At the first entry this returns an empty string and leaves the position unchanged.
    return (position >= 1) ? get(--position) : new String();
  };
  
  
  public String next()
  {
    return (position + 1 < size()) ? get(++position) : new String();
  };
};
