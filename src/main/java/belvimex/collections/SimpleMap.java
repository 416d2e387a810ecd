package belvimex.collections;

/**
 * A Map holds mappings for (key, value) pairs as a lookup table.
 *
 * Models collections consisting of sets of key-value pairs (entries).
 */
public interface SimpleMap {
  
  // ---------------------------------------------------------------------
  // Query Operations
  // ---------------------------------------------------------------------
  
  // Does this map contain key?
  public boolean containsKey(Object key);
  
  // Does this map contain value?
  public boolean containsValue(Object value);
  
  // Return the value mapped to by 'key'.  If 'key' does not exist
  // in the Map, return null.  (Note: You are _not_ required to
  // use the NULL object pattern.)
  public Object get(Object key);
  
  // ---------------------------------------------------------------------
  // Modification Operations
  // ---------------------------------------------------------------------
  
  // Associate the specified value with the specified key in this Map
  // (optional operation).  If the Map previously contained a mapping
  // for this key, the old value is replaced by the specified value.

  // Returns the previous value associated with key (not just
  // boolean), or null if there was no mapping for key.  (A null
  // return can also indicate that the Map previously associated null
  // with the specified key, if the implementation supports null
  // values.)
  public Object put(Object key, Object value);
  
  // Remove the mapping for a key from this map if it is present
  // (optional operation). Returns the removed value, or null if
  // there was no mapping for the key.
  public Object remove(Object obj);
  
  /**
   * Removes all mappings; size() is 0 afterwards.
   */
  public void clear(); // optional operation

  // ---------------------------------------------------------------------
  // Bulk Operations
  // ---------------------------------------------------------------------   
  
  public int size();

  /**
   * True exactly when size() is 0. Implementations may count entries directly or keep their own
   * counter, but both answers must agree.
   */
  public boolean isEmpty();
  
  // Provide an iterator for keys.
  public SimpleIterator keys();
  
  // Provide an iterator for values.
  public SimpleIterator values();
  
}
