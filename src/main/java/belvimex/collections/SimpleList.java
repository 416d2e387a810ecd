package belvimex.collections;

// The list provides access over a linear sequence of items. 
// Each object provides indexed access, insertion, removal, and
// iteration.

public interface SimpleList {

  //------------------------------------------------------------
  // Operations
  //------------------------------------------------------------
  
  // add: add to front of list
  public void addFirst(Object value);
  
  // add: add to end of list
  public void addLast(Object value);

  // add: add in list just before index-th item.
  //
  // '.add(0, data)' adds an item before the first element
  //           after the addition, get(0) will return the data
  //
  // '.add(i, data)' adds an item between (i-1)-st and i-th element
  //           after the addition, get(i) will return the data
  //           after the addition, get(i+1) will return the old get(i)
  //
  // '.add(size(), data)' adds an item after the last element
  //           after the addition, get(size-1) will return the data
  //            
  public void add(int index, Object value);

  // addAll: add all of the elements in list to list
  // Required: other is not null; other is not this
  public void addAll(SimpleList other);
  
  // set ~= replace: change the value of index-th item
  // Required: index is a valid element index
  public Object set(int index, Object value);
  
  // get: get value of index-th item
  //
  // Required: valid index
  public Object get(int index);

  // getFirst: get value of first item  
  public Object getFirst();
  
  // getLast: get value of last item
  public Object getLast();
  
  // contains: Is value in list?
  public boolean contains(Object value);
  
  // indexOf: the index for item, if it occurs in the list;
  //   otherwise, -1
  // Use: int i = this.indexOf(value); if i != -1 { ... }
  public int indexOf(Object value);
  
  /**
   * Removes every item; size() is 0 afterwards.
   */
  public void clear();

  // removeFirst: remove and return first item
  public Object removeFirst();
  
  // removeLast: remove and return last item
  public Object removeLast();

  // remove: Remove item from list
  // Return value:
  //   true: item was found and removed
  //   false: item not found
  public boolean remove(Object value);

  // remove: remove item from the list at given position, returns the
  // removed item
  public Object remove(int index);
  
  /**
   * Number of items; valid element indexes run from 0 to size()-1.
   */
  public int size();

  /**
   * True exactly when size() is 0.
   */
  public boolean isEmpty();

  /**
   * SimpleListMap counts iterator steps and passes the count to get and remove, so implementations
   * must yield items in index order starting at 0.
   */
  public SimpleIterator iterator();

}
