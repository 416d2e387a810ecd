package belvimex.collections;

public class SimpleLinkedList extends SimpleAbstractList
       implements SimpleList {

  private int size = 0;
  private Node head = null;
  
  /**
   * Nodes form a circular ring: head.prev is the last node and the last node's next is head, so
   * both ends are reachable without a tail field.
   */
  class Node {
    Node next = null;
    Node prev = null;
    Object data = null;
    Node(Object newData) {
      data = newData;
      // A lone node links to itself, so insertBefore and remove need no null checks even when the
      // list holds one item.
      prev = this;  // Circularly linked.
      next = this;
    }

    // Privacy:
    //   We could provide these methods, but unless they guard
    //   themselves and maintain invariants, we don't want the outside
    //   world to have access.
    private void insertBefore(Node addMe) {
      // addMe's links are taken from the old this.prev before the last line overwrites it;
      // this.prev.next = addMe must also run before it for the same reason.
      addMe.prev = this.prev;
      addMe.next = this;

      this.prev.next = addMe;
      this.prev = addMe;
    }

    private void remove() {
      // Only the neighbours are relinked; this node keeps its own links. On a one-node ring both
      // lines change nothing.
      this.prev.next = this.next;
      this.next.prev = this.prev;
    }

  }

  public boolean isEmpty() {
    return this.size == 0;
  }

  public void addFirst(Object value) {
    Node addMe = new Node(value);
    if (isEmpty()) {
      head = addMe;
    } else {
      // Invariant:
      //   head has a "valid" prev
      //   head != addMe
      head.insertBefore(addMe);
      // The node was placed before head, which is also just after the last node, so moving head to
      // it makes it first.
      head = addMe;
    }
    this.size++;
  }

  public void addLast(Object value) {
    if (isEmpty()) {
      addFirst(value);
    } else {
      // Inserting before head puts the node after the current last one while head stays put, so it
      // becomes the tail.
      Node addMe = new Node(value);
      // Invariant:
      //   head has a "valid" prev
      //   head != addMe
      // [Check what happens if head == head.prev]
      head.insertBefore(addMe);
      this.size++;
    }
  }

  public void add(int index, Object value) {
    if (isEmpty() || index == 0) {
      addFirst(value);
    } else if (index == this.size) {
      addLast(value);
    } else {
      Node addMe = new Node(value);
      // Invariant:
      //   we know index is not zero; getNode checks the bounds
      Node aNode = getNode(index);
      // addMe goes before the node now at index, so afterwards get(index) returns value and the
      // old item moves to index+1.
      aNode.insertBefore(addMe);
      this.size++;
    }
  }
  public Object remove(int index) {
    if (index == 0) {
      return removeFirst();
    } else {
      Node aNode = getNode(index);
      aNode.remove();
      this.size--;
      // [Check: if we remove the last node, what is head?]
      return aNode.data;
    }
  }

  public int size() { return this.size; }

  public SimpleIterator iterator() {
    return new LinkedListIterator();
  }

  public void clear() {
    this.size = 0;
    this.head = null;
  }

  public Object removeFirst() {
    if (isEmpty()) {
      throw new IndexOutOfBoundsException();
    } else {
      Node isFirst = this.head;
      // head moves on before unlinking. With one item head.next is head itself, so head still
      // refers to the removed node; size 0 makes isEmpty true, and the next addFirst replaces
      // head.
      this.head = this.head.next;
      isFirst.remove();
      this.size--;
      return isFirst.data;
    }
  }
  
  public Object removeLast() {
    if (isEmpty()) {
      throw new IndexOutOfBoundsException();
    } else {
      Node isLast = this.head.prev;
      isLast.remove();
      this.size--;
      return isLast.data;
    }
  }
  
  public Object set(int index, Object newData) {
    Node aNode = getNode(index);
    Object oldData = aNode.data;
    aNode.data = newData;
    return oldData;
  }

  private Node getNode(int index) {
    if (index < 0 || index >= this.size)  {
      throw new IndexOutOfBoundsException();
    }

    Node getMe = this.head;
    // Walks forward index steps from head, e.g. index 2 yields head.next.next.
    for (int i=0; i<index; i++) {
      getMe = getMe.next;
    }
    return getMe;
  }
  
  public Object get(int index) {
    Node aNode = getNode(index);
    // Invariant:
    //   index is valid
    //   therefore, size > 0
    //   therefore, some Node exists
    return aNode.data;
  }

  class LinkedListIterator implements SimpleIterator {

    Node current;
    boolean done = false;

    LinkedListIterator() {
      current = head;
      if (isEmpty()) {
        done = true;
      }
    }

    public Object next() {
      if (!hasNext()) {
        System.out.println("*** No more items!");
      }

      // current.next == head means current is the last node, so done is set now and its data is
      // still returned below.
      if (current.next == head) {
        // All done -- but remember to return the data
        done = true;
      }
      Object data = current.data;
      current = current.next;
      return data;
    }
    
    public boolean hasNext() { return !done; }
    
  }

  // ----------------------------------------------------------------
  
  public static void main(String[] ignore) {
    test( new SimpleLinkedList() );
  }
}
