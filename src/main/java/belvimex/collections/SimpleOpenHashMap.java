package belvimex.collections;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;

public class SimpleOpenHashMap implements SimpleMap {

  /**
   * Separate chaining: each bucket is a list of Entry objects whose keys hash to that index.
   */
  private SimpleList[] buckets;                     // array of linked lists of entries
  /**
   * Average chain length allowed before the table doubles.
   */
  private double loadFactor = 5.0;                  // how much we're willing to store per bucket
  private int size;
  
  // Constructor
  public SimpleOpenHashMap() {
    this.size = 0;
    // With 8 buckets and load factor 5.0, up to 40 entries fit before the first rehash.
    this.buckets = new SimpleList[8];               // num of lists or buckets
    for(int i = 0; i < this.buckets.length; i++) {
      this.buckets[i] = new SimpleLinkedList();
    }
  }

  // Entry class
  class Entry {
    Object key;
    Object value;

    Entry(Object newKey, Object newValue) {
      this.key = newKey;
      this.value = newValue;
    }
  }

  // ---------------------------------------------------------------------
  // Query Operations
  // ---------------------------------------------------------------------

  public boolean containsKey(Object key) {
    return getEntry(key) != null;
  }

  public boolean containsValue(Object value) {
    SimpleIterator values = values();
    while(values.hasNext()) {
      if(Objects.equals(values.next(), value)) {
        return true;
      }
    }
    return false;
  }

  public Object get( Object key ) {
    Entry entry = getEntry( key );
    if( entry == null ) {
      return null;
    }
    else {
      return entry.value;
    }
  }

  // ---------------------------------------------------------------------
  // Modification Operations
  // ---------------------------------------------------------------------

  // returns a good non-negative hash using the hashCode method
  private int hashCode(Object key) {
    // Calling hashCode on a null key throws NullPointerException, so null keys are rejected by
    // every operation.
    int hash = key.hashCode();
    if(hash < 0) {
      // Keeps the remainder in 0..length-1, e.g. hash -13 becomes 13 and 13 % 8 picks bucket 5;
      // Java's % of a negative would give -5.
      return -hash;
    }
    return hash;
  }

  public Object put(Object key, Object value) {
    // if entry with key is not found, add a new entry with key and value
    // else entry with key is found, replace its value with given value
    Entry e = getEntry(key);
    Object result = null;
    if(e==null) {
      // getEntry found no match, so adding at the front cannot create a duplicate key in the
      // chain.
      buckets[this.hashCode(key)%buckets.length].addFirst(new Entry(key, value));
      this.size++;
    } else {
      result = e.value;   
      e.value = value;
    }
    // Only new keys raise size, so replacing a value never triggers this. Example: the 41st
    // distinct key makes 41 > 8 * 5.0 and doubles the table to 16 buckets.
    if(this.size > this.buckets.length * this.loadFactor) {
      rehash();
    }
    return result;
  }

  private void rehash() {
    // Doubling changes the modulus, so every entry must be reinserted by its hash; bucket
    // positions from the old table are invalid afterwards.
    int newSize = buckets.length * 2;
    SimpleLinkedList[] newBuckets = new SimpleLinkedList[newSize];
    for(int i = 0; i < newBuckets.length; i++) {
      newBuckets[i] = new SimpleLinkedList();
    }
    for(int i = 0; i < this.buckets.length; i++) {
      SimpleIterator iter = this.buckets[i].iterator();
      while(iter.hasNext()) {
        Entry e = (Entry)iter.next();
        // The same Entry objects move over, and size is unchanged. Old and new lists are separate,
        // so iterating one while filling the other is fine.
        newBuckets[this.hashCode(e.key)%newSize].addFirst(e);
      }
    }
    this.buckets = newBuckets;
  }

  public Object remove( Object key ) {
    Entry e = getEntry(key);
    if(e != null) {
      // The bucket comes from the same key and table as getEntry just used, so it is the list that
      // holds e.
      buckets[this.hashCode(key)%buckets.length].remove(e);
      this.size--;
      return e.value;
    }
    return null;    
  }

  // Helper methods

  private Entry getEntry( Object key ) {
    Entry e;
    // Only the one bucket the key hashes to is searched; a key in any other bucket would never be
    // found.
    SimpleIterator entryIt = buckets[this.hashCode(key)%buckets.length].iterator();
    while(entryIt.hasNext()) {                                // loop through all entries of a bucket
      e = (Entry)entryIt.next();                              // cast object in bucket as Entry
      if(e.key.equals(key)) {                                 // return first entry whose key is equal to given key
        return e;
      }
    }
    return null;                                              // if no entries w/ matching key
  }

  public void clear() {
    for(int i = 0; i < buckets.length; i++) {
      buckets[i].clear();
    }
    this.size = 0;
  }

  // ---------------------------------------------------------------------
  // Bulk Operations
  // ---------------------------------------------------------------------
  
  public int size() {
    return this.size;
  }

  public boolean isEmpty() {
    return this.size == 0;
  }

  // For hashmap, we can do an inner class version of keys, too.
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
    // need to track 2 iterators
    int bucket = 0;             // index of bucket iter is tracking
    SimpleIterator iter;      // iterator for object in the bucket list

    SimpleKeyIterator() {
      // Moves to the first nonempty bucket. If every bucket is empty, bucket ends at
      // buckets.length and hasNext is false at once.
      while (bucket < buckets.length) {
          iter = buckets[bucket].iterator();    // iter for 1st bucket containing an entry
          if (iter.hasNext()) {
              break;                            // have a bucket
          }
          bucket += 1;
      }
    }

    public boolean hasNext() {
      // Valid because the constructor and next() only stop on a bucket whose iterator still has an
      // item, or past the last bucket.
      return (bucket < buckets.length);         // if at any point, we hit last entry in buckets, stop
    }

    public Object next() {
      // When hasNext is true, iter is positioned on a nonempty bucket, so this call returns an
      // entry.
      Object o = getItem((Entry)iter.next());
      // Grab current one and go to next
      if (!iter.hasNext()) { // was last item in an iterator; try for one further on
              // The current bucket is used up, so the iterator moves ahead now; this keeps hasNext
              // exact without looking ahead there.
              bucket += 1;
              while (bucket < buckets.length) {
                  iter = buckets[bucket].iterator();
                  if (iter.hasNext()) {
                      break;   // have a bucket
                  }
                  bucket += 1;
                  // not found. iter continues to search for nonempty bucket or hits end of outer loop
              }
          }
      return o;
    }

    public Object getItem(Entry e) {
      return e.key;
    }
  }

  class SimpleValueIterator extends SimpleKeyIterator {
    /**
     * Implicitly runs SimpleKeyIterator's constructor, so the traversal is identical and only
     * getItem differs.
     */
    SimpleValueIterator() { 
    }

    public Object getItem(Entry e) {
      return e.value;
    }
  }

  public String toString() {
    String str = "{";
    for(int i = 0; i < buckets.length; i++) {
      SimpleIterator it = buckets[i].iterator();
      while (it.hasNext()) {
        Entry e = (Entry)it.next();
        str += "(" + e.key + ", " + e.value + ") ";
      }
    }
    return str + "}";
  }

  // ---------------------------------------------------------------------
  // Test driver
  // ---------------------------------------------------------------------
  public static void main(String[] ignore) {
    MapTester t = new MapTester( new SimpleOpenHashMap(),
                                 new InputStreamReader(System.in),
                                 true );
    try {
      t.test();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }


}
