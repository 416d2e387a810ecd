/*
 * Opens a Swing window with a tree that lets the user walk an object's fields, array elements and
 * their values by reflection. inspect boxes the value if needed and constructs OBrowser, whose
 * init builds a JTree over a root node. Null and boxed primitives become DummyTreeNode leaves.
 * Other objects and arrays become ObjectTreeNode, which reads its fields or elements only when the
 * tree first asks for its children, so deep or cyclic graphs are walked only as far as the user
 * opens them. A static table gives each object a numeric id shown in every label, across all
 * windows.
 */
package belvimex.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class OBrowser extends JPanel
{
  public JTree tree;
  public JFrame frame;
  public JPanel panel;
  public JScrollPane scrollPane;
  public DefaultTreeModel treeModel;
  public TreeNode root;
  public String title;
  public Object object;
  /**
   * Maps objects to their ids. As a Hashtable it is keyed by equals and hashCode, so equal objects
   * share an id; objectCount is the next id to hand out, starting at 1.
   */
  private static Hashtable objectIDs = new Hashtable();
  private static int objectCount = 1;

  /**
   * Leaf node that only carries a label: it reports no children, a count of 0 and an index of -1.
   */
  private class DummyTreeNode implements TreeNode
  {
    String name = "";
    Object obj;
    int myID = 0;
    TreeNode parent;
    
    DummyTreeNode()
    {
    } 

    DummyTreeNode(String name, Object t)
    {
      // A null value keeps id 0. Otherwise the first node built for an object assigns the next id,
      // and later nodes for the same object reuse it; the lock keeps the lookup and the increment
      // together.
      if(t != null)
      {
        synchronized(objectIDs)
        {
          Integer i = (Integer)objectIDs.get(t);
          if(i == null)
          {
            i = new Integer(objectCount++);
            objectIDs.put(t, i);
          }
          myID = i.intValue();
        }
      }
      this.name = name;
      this.obj = t;
    }

    void setParent(TreeNode t)
    {
      parent = t;
    }
    
    public boolean getAllowsChildren()
    {
      return false;
    }

    public Enumeration children()
    {
      return null;
    }
    
    public TreeNode getChildAt(int childIndex)
    {
      return null;
    }

    public int getChildCount()
    {
      return 0;
    }

    public int getIndex(TreeNode node)
    {
      return -1;
    }

    public TreeNode getParent()
    {
      return parent;
    }

    public boolean isLeaf()
    {
      return true;
    }

    /**
     * Gives labels such as "size: (id=#4) 2" from the name, id and value.
     */
    public String toString()
    {
      return name + ": " + "(id=#" + myID + ") " + obj;
    }
  } 

  /**
   * Node for an object or array whose children are built lazily from its fields or elements.
   */
  private class ObjectTreeNode extends DummyTreeNode
  {
    Class myClass;
    Vector fieldValues;
    Vector fields;
    boolean expanded = false;
    String printableClassName;
    
    ObjectTreeNode(String n, Object t, boolean expand)
    {
      // myClass must be set before the field list and printable name are built, and fieldValues
      // must exist before expandFields adds to it.
      super(n, t);
      myClass = t.getClass();
      initFieldList();
      fieldValues = new Vector();
      setPrintableName();
      if(expand)
        expandFields();
    }

    private void initFieldList()
    {
      fields = new Vector();
      Field[] classFields = myClass.getDeclaredFields();
      AccessibleObject.setAccessible(classFields, true);
      for(int i=0;i<classFields.length;i++)
        fields.add(classFields[i]);
      // Also collects the fields of each superclass whose getPackage() is the same object as this
      // class's, stopping at the first superclass where it differs or at the top of the hierarchy.
      Package p = myClass.getPackage();
      Class parent = myClass.getSuperclass();
    
      while(parent != null && parent.getPackage() == p)
      {
        Field[] parentFields = parent.getDeclaredFields();
        AccessibleObject.setAccessible(parentFields, true);
        for(int i=0;i<parentFields.length;i++)
          fields.add(parentFields[i]);
        parent = parent.getSuperclass();
      }
    }

    private void setPrintableName()
    {
      // Turns the JVM array name into source form: the count of leading '[' gives the dimensions
      // and the next character gives the element type. For example, "[[I" gives i = 2 and 'I'
      // gives "int", which becomes "int[][]"; "[Ljava.lang.String;" drops the 'L' and the trailing
      // ';' to give "java.lang.String[]".
      if(myClass.isArray())
      {
        String full = myClass.getName();
        int i = 0;
        while(full.charAt(i) == '[')
          i++;
        int bi = i;
        String baseName = "";
        if(full.charAt(i) == 'L')
          baseName = full.substring(i+1,full.length()-1);
        else if(full.charAt(i) == 'B')
          baseName = "byte";
        else if(full.charAt(i) == 'C')
          baseName = "char";
        else if(full.charAt(i) == 'D')
          baseName = "double";
        else if(full.charAt(i) == 'F')
          baseName = "float";
        else if(full.charAt(i) == 'I')
          baseName = "int";
        else if(full.charAt(i) == 'J')
          baseName = "long";
        else if(full.charAt(i) == 'S')
          baseName = "short";
        else if(full.charAt(i) == 'Z')
          baseName = "boolean";
  
        for(int k=0;k<bi;k++)
          baseName += "[]";
        printableClassName = baseName;
      }
      else
        printableClassName = myClass.toString();
    }

    private void expandFields()
    {
      // The expanded flag makes this run once, so repeated calls from the TreeNode methods keep
      // returning the same child nodes.
      if(!expanded)
      {
        expanded = true;
        if(myClass.isArray())
        {
          // Arrays get a "length" child first, so child index k + 1 holds element k.
          addChild("length", new Integer(Array.getLength(obj)));
          for(int i=0;i<Array.getLength(obj);i++)
          {
            Object o = Array.get(obj, i);
            addChild(i+"", o);
          }
        } 
        else for(int i=0;i<fields.size();i++)
        {
          Field field = (Field) fields.get(i);
          try
          {
            addChild(field.getName(), field.get(obj));
          }
          catch(IllegalAccessException e)
          {
            // The message is added as a String child in place of the field's value.
            addChild(field.getName(), "Access Denied");
          }
        }
      }
    }

    private void addChild(String name, Object fieldVal)
    {
      DummyTreeNode del;
      // Null and the eight boxed primitive types become leaves; anything else, strings included,
      // becomes an unexpanded ObjectTreeNode that is walked only when opened.
      if(fieldVal == null)
        del = new DummyTreeNode(name, fieldVal);
      else if(fieldVal instanceof Integer ||
         fieldVal instanceof Short ||
         fieldVal instanceof Character ||
         fieldVal instanceof Byte ||
         fieldVal instanceof Float ||
         fieldVal instanceof Double ||
         fieldVal instanceof Boolean ||
         fieldVal instanceof Long)
      {
        del = new DummyTreeNode(name, fieldVal);
      }
      else if(fieldVal.getClass().isPrimitive())
      {
        del = new DummyTreeNode(name, fieldVal);
      }
      else
      {
        del = new ObjectTreeNode(name, fieldVal, false);
      }
      del.setParent(this);
      fieldValues.add(del);
    }

    /**
     * Each TreeNode query expands first, so JTree finds the children whichever method it calls
     * first.
     */
    public Enumeration children()
    {
      expandFields();
      return fieldValues.elements();
    }

    public boolean getAllowsChildren()
    {
      return true;
    }
    
    public TreeNode getChildAt(int childIndex)
    {
      expandFields();
      
      return (TreeNode) fieldValues.get(childIndex);
    }

    public int getChildCount()
    {
      expandFields();
      
      return fieldValues.size();
    }

    public int getIndex(TreeNode node)
    {
      expandFields();
      
      return fieldValues.indexOf(node);
    }

    public boolean isLeaf()
    {
      return false;
    }
    
    public String toString()
    {
      return name + ": " + "(id=#" + myID + ") " + printableClassName;
    }
  }

  public static void inspect(Object x)
  {
    // Uses x.toString() for both the window title and the root label.
    new OBrowser(x, x.toString());
  }

  /**
   * Primitive arguments are boxed here. An int, short or byte argument resolves to the long
   * overload and a float to the double overload, e.g. inspect(5) goes to inspect(long).
   */
  public static void inspect(double x)
  {
    new OBrowser(new Double(x), Double.toString(x));
  }

  public static void inspect(long x)
  {
    new OBrowser(new Long(x), Long.toString(x));
  }

  public static void inspect(char x)
  {
    new OBrowser(new Character(x), x + "");
  }

  public static void inspect(boolean x)
  {
    new OBrowser(new Boolean(x), x + "");
  }
  
  public OBrowser(Object t, String initTitle)
  {
    super();
    title = initTitle;
    object = t;
    try
    {
      // Sets the cross-platform look and feel for the whole application; a failure only prints a
      // message, and the window is still built.
      UIManager.setLookAndFeel(
        UIManager.getCrossPlatformLookAndFeelClassName()
      );
    }
    catch(Exception e)
    {
      System.err.println("Error loading L&F: " + e);
    }
    
    // Set through UIManager, so the font applies to labels created afterwards anywhere in the
    // application.
    UIManager.put("Label.font", new Font("MonoSpaced", Font.PLAIN, 12));

    // The tree goes into this double-buffered panel inside the frame; the OBrowser panel itself is
    // not added to the frame.
    panel = new JPanel(true);
    frame = new JFrame("Object Browser: "+initTitle);
    frame.getContentPane().add("Center", panel);
    init(object, title);

    frame.setSize(400, 300);
    // pack() comes after setSize, so the frame is sized from the scroll pane's preferred 400x300
    // plus its decorations.
    frame.pack();
    frame.show();
  }

  private void init(Object o, String t)
  {
    Class myClass = o.getClass();
    try
    {
      // Arrays and ordinary objects get an ObjectTreeNode that is expanded at once, so the first
      // level shows without a click; boxed primitives get a single leaf.
      if(myClass.isArray())
      {
        System.out.println("It's an array.");
        root = new ObjectTreeNode(t, o, true);
      }
      else if(o instanceof Integer ||
        o instanceof Short ||
        o instanceof Character ||
        o instanceof Byte ||
        o instanceof Float ||
        o instanceof Double ||
        o instanceof Boolean ||
        o instanceof Long)
      {
        root = new DummyTreeNode(t, o);
      }
      else if(myClass.isPrimitive())
      {
        System.out.println("It's primitive.");
        root = new DummyTreeNode(t, o);
      }
      else
      {
        System.out.println("Object");
        root = new ObjectTreeNode(t, o, true);
      }
    }
    catch(NullPointerException e)
    {
      e.printStackTrace();
    }
    // The tree shows each node's toString label, with icons removed and angled lines between
    // levels.
    treeModel = new DefaultTreeModel(root);
    tree = new JTree(treeModel);
    tree.putClientProperty("JTree.lineStyle", "Angled");
    tree.setShowsRootHandles(true);
    DefaultTreeCellRenderer re = new DefaultTreeCellRenderer();
    re.setLeafIcon(null);
    re.setClosedIcon(null);
    re.setOpenIcon(null);
    tree.setCellRenderer(re);      
      
    scrollPane = new JScrollPane();
    scrollPane.setPreferredSize(new Dimension(400, 300));
    scrollPane.getViewport().add(tree);
    panel.setLayout(new BorderLayout());
    panel.add("Center", scrollPane);
  }

  public void refresh()
  {
    // Rebuilds every node from the current state of object; the ids stay the same because the id
    // table is static.
    panel.remove(scrollPane);
    init(object, title);
    // Lays the panel out again, so that the new scroll pane is shown at once.
    panel.revalidate();
  }

  public static void main(String args[])
  {
  	// Builds a list, a table that holds the list, and an array that holds both and itself, then
  	// opens three windows. The list shows the same id in each window, and opening element 2 of the
  	// array repeats the array's own id.
  	ArrayList al = new ArrayList();
  	al.add("bob");
  	al.add("bill");
  	Hashtable ht = new Hashtable();
  	ht.put("ben", al);
  	Object[] object = new Object[5];
  	object[0] = al;
  	object[1] = ht;
  	object[2] = object;
  	inspect(al);
  	inspect(ht);
  	inspect(object);
  }
}
