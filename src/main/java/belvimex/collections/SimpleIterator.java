package belvimex.collections;

// Steps once through the items of a list or the keys or values of a map.
public interface SimpleIterator {

  public boolean hasNext();

  /**
   * Call this only while hasNext() is true.
   */
  public Object next();

}
