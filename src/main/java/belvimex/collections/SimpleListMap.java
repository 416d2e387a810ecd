package belvimex.collections;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;

/**
 * Map kept as one unordered list of Entry objects; every lookup is a linear scan, and each key
 * appears in at most one entry.
 */
public class SimpleListMap implements SimpleMap {

  // Note: java.util.Map uses a special class called Map.Entry to store
  // its mappings.  We'll create our own Entry class.
        
  private SimpleList entries = new SimpleArrayList();

  /**
   * Entry.key is never replaced after construction; put changes only value.
   */
  class Entry {
    Object key;
    Object value;

    Entry(Object newKey, Object newValue) { 
      key = newKey;
      value = newValue;
    }
    public String toString() {
      return "(" + key + ", " + value + ")";
    }
  }

  // ---------------------------------------------------------------------
  // Query Operations
  // ---------------------------------------------------------------------

  public boolean containsKey(Object key) {
    // Tested through the entry rather than get, since get returns null both for a missing key and
    // for a key mapped to null.
    return getEntry(key) != null;
  }

  public boolean containsValue(Object value) {
    // values() walks the same entry list, so this is a linear scan comparing each stored value
    // with equals.
    SimpleIterator values = values();

    while (values.hasNext()) {
      if (Objects.equals(values.next(), value)) {
        return true;
      }
    }
    return false;
  }

  // Return the value mapped to by 'key'.  If 'key' does not exist
  // in the Map, return null.  (Note: You are _not_ required to
  // use the NULL object pattern.)
  public Object get(Object key) {
    // A null result cannot tell a missing key from a key stored with a null value; use containsKey
    // for that.
    Entry entry = getEntry(key);
    if (entry == null) {
      return null;
    } else {
      return entry.value;
    }
  }

  // ---------------------------------------------------------------------
  // Modification Operations
  // ---------------------------------------------------------------------

  // Associate the specified value with the specified key in this Map
  // (optional operation).  If the Map previously contained a mapping
  // for this key, the old value is replaced by the specified value.
  //
  // Returns the previous value associated with key (not just
  // boolean), or null if there was no mapping for key.  (A null
  // return can also indicate that the Map previously associated null
  // with the specified key, if the implementation supports null
  // values.)
  public Object put(Object key, Object value) {

    // if entry with key is not found, add a new entry with key and value
    // else entry with key is found, replace its value with the given value
    int ei = getEntryIndex(Objects.requireNonNull(key));   // Check existence of item
    // Stays null when the key is new, which is the documented return for no previous mapping.
    Object result = null;

    // Invariants:
    //   At this point, we know ei == -1 iff key not present
    //   Every Entry e in entry has non-null e.key

    if (ei == -1) {
      // add key and value
      entries.addLast(new Entry(key, value));

    } else { 
      // ei came from getEntryIndex in this same call, so it is a valid index for entries.
      Entry mapping = getEntryAt(ei);   // Handy to give expression a name
      result = mapping.value;           // Save old value before we replace it
      mapping.value = value;            // Then replace it
    }
    // Invariant:
    //   Does the return value (either way) makes sense?
    //   Is put() guaranteed to return result?
    return result;
  }

  // Remove the mapping for a key from this map if it is present
  // (optional operation). This implementation uses SimpleList.remove
  public Object remove(Object key)
  {
    int ei = getEntryIndex(key);   // Check existence of item
    if (ei == -1) {
      // key not found
      return null;
    } else {
      // key found. Remove from entries and return value.
      Entry removedEntry = (Entry) entries.remove(ei);
      // The entry was removed by index, so the map shrinks by one and the old value goes back to
      // the caller.
      return removedEntry.value;
    }
  }

  // Helper methods.

  // getEntry: gets the entry object associated with key in entries, 
  // specifically, it returns the entry object whose key attribute has same value as input parameter key.
  // returns null if no match.
  private Entry getEntry(Object key) {
    int ei = getEntryIndex(key);
    if (ei == -1) {
      // key not found.
      return null;
    } else {
      return getEntryAt(ei);
    }
  }

  private Entry getEntryAt(int ei) {
    // Only Entry objects are ever added to entries, so this cast holds.
    return (Entry) entries.get(ei);   // Cast back to Entry from Object
  }

  // getEntryIndex: gets the index in entries where its key is equal to the key parameter.
  // returns -1 if not found.
  // Helper method for getEntry() and put() 
  private int getEntryIndex(Object key) {

    SimpleIterator entriesIt = entries.iterator();
    // i counts iterator steps; it equals the list index only because the iterator visits entries
    // in index order.
    int i = 0;
    while (entriesIt.hasNext()) {
      Entry entry = (Entry) entriesIt.next(); // must cast since SimpleIterator doesnt know generic type
      // Called on the stored key, so a null key passed in just fails to match; each key is
      // compared with equals, not identity.
      if (entry.key.equals(key)) {
        return i;
      } else {
        i++;
      }
    }
    return -1;
  }

  public void clear() {
    entries.clear();
  }     // optional operation

  // ---------------------------------------------------------------------
  // Bulk Operations
  // ---------------------------------------------------------------------

  public int size() {
    return entries.size();
  }

  public boolean isEmpty() {
    return entries.isEmpty();
  }

  public SimpleIterator keys() {
    return new SimpleKeyIterator();
  }

  public SimpleIterator values() {
    return new SimpleValueIterator();
  }

  // ---------------------------------------------------------------------
  // Inner class with iterator methods
  // ---------------------------------------------------------------------

  class SimpleKeyIterator implements SimpleIterator {
    SimpleIterator iter;

    SimpleKeyIterator() { 
      iter = entries.iterator(); 
    }
    public boolean hasNext() {
      return iter.hasNext();
    }
    public Object next()   {
      Entry next = (Entry) iter.next();
      return getItem(next);
    }	
    public Object getItem(Entry next) {
      return next.key;
    }
  }

  class SimpleValueIterator extends SimpleKeyIterator {
    SimpleValueIterator() { }
    public Object getItem(Entry next) {
      return next.value;
    }
  }

  public String toString() {
    String str = "{";
    SimpleIterator it = entries.iterator();
    while (it.hasNext()) {
      // Each Entry prints as "(key, value)" through its own toString.
      str = str + it.next() + " ";
    }
    return str + "}";
  }

  // ---------------------------------------------------------------------
  // Test driver
  // ---------------------------------------------------------------------

  public static void main(String[] ignore) {
    // Passing true makes the tester print prompts before reading each command from standard input.
    MapTester t = new MapTester( new SimpleListMap(),
                                 new InputStreamReader(System.in),
                                 true );
    try {
      t.test();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }


}
