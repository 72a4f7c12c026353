public class History extends java.util.ArrayList<String>
{
  private Integer position;
  
  
  public History()
  {
    super();
    position = 0;
  };
  
  
  // Skips null and repeated entries; add moves the position past the end.
  @Override
  public boolean add(String string)
  {
    // From the end, last() gives the newest entry; it also steps the position back, so that is undone.
    position = size();
    String last = last();
    position = size();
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
