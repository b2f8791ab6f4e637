package com.mathworks.test.tools.autopilot;

import com.mathworks.mwt.MWUtils;
import com.mathworks.test.tools.MJTest;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * AutoPilot Declaration
 *
 */
public class APDeclaration {
    /**
     * Maps a GUI identifier to a declaration file name; getInstance resolves that name against the
     * test root directory.
     */
    private static final ResourceBundle sDFileRes = ResourceBundle.getBundle("com.mathworks.test.tools.autopilot.resources.dfile_map");
    public static final String DOCUMENT_NAME = "APDeclaration"; //$NON-NLS-1$ 

    // Document and its child elements
    private Document fDocument = null;
    
    // Root element
    private Element fRoot = null;
    
    // Object represented by the root of this document
    private APComponent fRootObject = null;


    // Attribute names
    private static final String KEY_ATTR = "key";

    /** Creates a new instance of APDeclaration */
    public APDeclaration(Document doc) {
        // fRoot must be set before findRootObject runs, because that method reads fRoot and
        // returns null while it is unset.
        fDocument = doc;
        fRoot = findRootElement();
        fRootObject = findRootObject();
    }

    /**
     * Create a new APDeclaration object based on the data from the
     * specified XML file.
     * 
     * @param fileName
     * @throws IOException
     * @throws SAXException
     */
    public APDeclaration(String fileName) throws IOException, SAXException {
        // If the parser cannot be configured, fDocument stays null, so fRoot and fRootObject end
        // up null instead of the constructor throwing.
        DocumentBuilderFactory dbf;
        try {
            dbf = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities in declaration files
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            try (FileInputStream in = new FileInputStream(fileName)) {
                fDocument = db.parse( new InputSource(in));
            }
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace(System.err);
        }
        fRoot = findRootElement();
        fRootObject = findRootObject();
    }
    
    
    /**
     * Use this method to get an instance of APDeclaration
     * @param id GUI identifier
     * @return APDeclaration object. Null will be returned if it failed.
     */
    public static APDeclaration getInstance(String id) {
        // A key absent from the bundle, or one that maps to an empty value, is an invalid id.
        String filename = sDFileRes.containsKey(id) ? sDFileRes.getString(id) : null;
        if ( filename == null || filename.length() <= 0 ) {
            AutoPilot.warn("Invalid id " + id);
            return null;
        } else {
            try {
                // Any failure to open or parse the file becomes a warning and a null result.
                return new APDeclaration(MJTest.getTestMLRoot() + File.separator + filename);
            } catch (Exception ex) {
                AutoPilot.warn("Failed to instantiate declaration object for " + id);
                AutoPilot.warn(ex.getMessage());
                return null;
            }
        }
    }
    
    /** 
     * Search through the properties of the root component and its containers (e.g. menu bar,
     * tool bar) and return the property value. 
     * @param prop The property to search
     * @return The value of the property
     */    
    public String getRootProperty(String prop) {
        
        String retval = null;
        // Only direct children of the root element are searched, and the tag match is
        // case-sensitive.
        Element root = findRootElement();
        if ( root != null ) {
            Element item = findElementByTagName(root, prop);
            if ( item != null ) {
                // Only the first child is read, so an empty property element or one whose first
                // child is not text yields null without a warning.
                Node n = item.getFirstChild();
                if ( n != null && n.getNodeType() == Node.TEXT_NODE ) {
                    retval = n.getNodeValue();
                }
            } else {
                AutoPilot.warn("Property " + prop + " not found.");
            }
        } else {
            AutoPilot.warn("Root element not found.");
        }
        
        return retval;
    }
    
    /** 
     * Search through the properties of the root component and set the
     * text value of the given property.
     * @param prop The property to search
     * @param value The new value of the property
     */    
    public void setRootProperty(String prop, String value) {
        
        Element root = findRootElement();
        if ( root != null ) {
            Element item = findElementByTagName(root, prop);
            if ( item != null ) {
                // An existing text node is changed in place; an empty property element stays empty
                // because no text node is created.
                Node n = item.getFirstChild();
                if ( n != null && n.getNodeType() == Node.TEXT_NODE ) {
                    n.setNodeValue(value);
                }
            } else {
                AutoPilot.warn("Property " + prop + " not found.");
            }
        } else {
            AutoPilot.warn("Root element not found.");
        }
    }

    private Element findRootElement() {
        Element root = null;
        if ( fDocument != null ) {
            // The root is the first element carrying root="yes" in a breadth-first search below
            // the document element; the document element itself is never tested.
            root = findElementByAttribute(
            fDocument.getDocumentElement(), "root", "yes");
        }
        return root;
    }
    
    /**
     * Return the object represented by the root node of this document
     */
    APComponent findRootObject() {
        
        if ( fRoot == null ) 
            return null;
        
        // For example, <Frame root="yes"><Name>x</Name></Frame> asks the factory for "frame" with
        // criteria {"Name", "x"}.
        Vector vSearchCriteria = collectSearchCriteria(fRoot);
        
        // Call AutoPilot factory method to find the object
        return AutoPilot.getAPComponentInstance(fRoot.getNodeName().toLowerCase(), 
            vSearchCriteria.toArray(new Object[] {}));
        
    }

    
    /**
     * Get the DOM document object for this declaration object.
     * @return DOM Document object.
     */    
    public Document getDocument() {
        return fDocument;
    }
    
    /**
     * Return the root object (the one represented by the root of the XML file).
     * @return  APComponent object.
     */    
    public APComponent getRootObject() {
        
        // The lookup is retried on each call for as long as it keeps yielding null.
        if ( fRootObject == null ) fRootObject = findRootObject();
        return fRootObject ;
    }
    
    /**
     * Set the root object for this declaration.
     * @param root
     */    
    public void setRootObject(APComponent root) {
        
        fRootObject = root;
    }
    
    /**
     * Get the APComponent object using its unique identifier.
     * @param id  Unique identifier for the component
     * @return APComponent object, or null if the component is not found.
     */    
    public APComponent getComponent(String id) {        

        return getComponent(id, false);
    }

    
    /**
     * Get the APComponent object using its unique identifier.
     * 
     * @param id
     *            Unique identifier for the component
     * @param shallow
     *            If set to true, search only the the child component of the
     *            root for this search.
     * @return APComponent object, or null if the component is not found.
     */
    public APComponent getComponent(String id, boolean shallow) {

        // Keys are matched breadth-first, so if a key occurs twice, the shallower element wins.
        Element e = findElementByAttribute(fDocument.getDocumentElement(), KEY_ATTR, id);
        if ( e == null ) {
            AutoPilot.warn("Key " + id + " does not exist in this declaration file.");
            return null;
        } 
        
        // This is an identity test against the cached root element.
        if ( e == fRoot ) {
            return getRootObject();
        }
        
        // This tests the field rather than calling getRootObject, so while the root object is
        // unresolved, menu keys go to the generic search.
        if ( (e.getNodeName().equalsIgnoreCase("menu") || e.getNodeName().equalsIgnoreCase("menuitem"))
            && fRootObject instanceof APMenuContainer) {
            
            // Convenience for the user so they don't need to code for frames
            // when they just want to access menu items in the frame.

            return findMenuItem(e);   
        } else if ( e.getParentNode().getNodeName().equalsIgnoreCase("toolbar") ) {
            
            // An element is a toolbar item when its parent tag is "toolbar" in any letter case.
            return findToolBarItem(e, shallow);
            
        } else {
        
            return findComponent(e, shallow);
        }
    }

    
    /**
     * Get the ResourceBundle object for the given identifier.
     * @param id  Unique identifier
     * @return ResourceBundle object or null if the bundle is not found 
     * or identifier is invalid.
     */    
    public ResourceBundle getResourceBundle(String id) {
        
        ResourceBundle rb = null;
        Element e = findElementByAttribute(fDocument.getDocumentElement(), KEY_ATTR, id);
        if ( e != null ) {
            // Only elements tagged "resourcebundle" (any case) qualify; the first child's text is
            // the bundle name.
            if ( e.getNodeName().equalsIgnoreCase("resourcebundle") ) {
                Node n = e.getFirstChild();
                if ( n != null ) {
                    rb = AutoPilot.getResourceBundle(n.getNodeValue());
                }
            }
        }
        return rb;
    }
    
    /**
     * This counter is shared by declareMenu and declareToolBar. It numbers fallback keys across
     * all menus of the bar and across all toolbars, and it is reset inside makeDeclarationFile.
     */
    private static int sKeyCount = 0;
    
    /**
     * This method will generate a declaration file for the input object. Note:
     * The objects In the file will be given auto-generated identifiers.  It is
     * the user's responsibility to modify the identifiers when appropriate.
     * @param base   The object for which declaration should be generated
     * @throws Exception
     * @return   Newly-generated declaration file
     */
    public static Document makeDeclarationFile(APComponent base) throws Exception {
        
        if ( base == null ) {
            throw new IllegalArgumentException("Input is not a valid APComponent object.");
        }
        
        // Create a new Document object
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();

        Document doc = db.newDocument();
        doc.appendChild(doc.createComment("This XML file is auto-generated by AutoPilot"));
        doc.appendChild(doc.createElement(DOCUMENT_NAME));
        Element root = doc.getDocumentElement();
        
        // Step 1.  Export the basic component info
        String cls = base.getClass().getName();
        // The tag is the class name after its first "AP", so a class named ...APFrame gives
        // "Frame". With no "AP" in the name, indexOf is -1 and only the first character is
        // dropped.
        Element e = doc.createElement(cls.substring(cls.indexOf("AP") + 2));
        root.appendChild(e);
        e.setAttribute("root", "yes");
        // The root key defaults to "root" unless a menu container's title supplies one. It is
        // written at the end, after menus and toolbars are declared.
        String key = "root";
        
        // Name
        Element name = (Element)e.appendChild(doc.createElement("Name"));
        // The Name element is always created and stays empty when the component has no name.
        String text = (String) base.get("Name");
        if ( text != null ) {
            name.appendChild(doc.createTextNode(text));
        }
        
        //Owner
        if ( base instanceof APDesktopClient ) {
            Object owner =  ((APDesktopClient)base).getOwner();
            text = owner.getClass().getName();
            // This keeps the simple class name, for example "a.b.Foo" becomes "Foo". With no dot,
            // lastIndexOf gives -1 and the whole name is kept.
            text = text.substring(text.lastIndexOf(".") + 1);
            Element owner_e = (Element)e.appendChild(doc.createElement("Owner"));
            owner_e.appendChild(doc.createTextNode(text));
            
        }
        
        // A list to keep track of objects for removing from the list
        // of objects to export
        List lst = new ArrayList();

        // MenuBar
        if ( base instanceof APMenuContainer ) {
            
            text = ((APMenuContainer)base).getTitle();
            
            // Export title in the root for easier lookup by APDeclaration
            key = text.toLowerCase().replace(' ', '_');
            
            Element title = (Element)e.appendChild(doc.createElement("Title"));
            title.appendChild(doc.createTextNode(text));
            
            APMenuBar bar = ((APMenuContainer)base).getMenuBar();
            if ( bar != null ) {
                
                Element menubar_e = (Element)e.appendChild(doc.createElement("MenuBar"));
                APMenu[] m = bar.getMenu();
                // Menu item fallback keys start at menuitem0 and run across the whole menu bar.
                sKeyCount = 0;
                for ( int i = 0; i < m.length; i++ ) {
                    declareMenu(doc, menubar_e, m[i]);
                }
                
                Object menuObj = bar.getObject();
                if ( menuObj instanceof Component) {
                    // The menu bar is remembered so the later findobj excludes it and its items
                    // are not declared twice.
                    lst.add(menuObj);
                }
                
            }
        }
        
        // This reset makes toolbar item numbering start at toolbar_item0 whatever the menu count
        // was.
        sKeyCount = 0;
        // Toolbar
        if ( base instanceof APToolBarContainer ) {
            
            APToolBar[] toolbar = ((APToolBarContainer)base).getToolBars();
            for ( int i = 0; i < toolbar.length; i++ ) {
                
                Element toolbar_e = (Element)e.appendChild(doc.createElement("ToolBar"));
                toolbar_e.setAttribute(KEY_ATTR, "toolbar" + i);
                
                declareToolBar(doc, toolbar_e, toolbar[i]);
                
                Object toolbarObj = toolbar[i].getObject();
                if ( toolbarObj instanceof Component) {
                    lst.add(toolbarObj);
                }
            }
            
        }
        
        
        // The key is set only now, because a menu container's title may have replaced the default
        // "root".
        e.setAttribute(KEY_ATTR, key);
        
        // Step 2.  Export the rest of the components
        APComponent[] apchildren = null;
        if ( lst.size() > 0 ) {
            // Get all component inside this component with the exception of
            // menu and toolbar items (which were previously added)
            
            Component[] excl = new Component[] {};
            // Excludes the menu bar and toolbars already declared above.
            apchildren = base.findobj((Component[])lst.toArray(excl));        
        } else {
            apchildren = base.findobj();
        }

        for ( int i = 0; i < apchildren.length; i++ ) {
            // These elements are appended to the document element, as siblings of the root
            // component element rather than inside it. Each gets item<i> unless it has a Name.
            addComponentElement(doc, root, apchildren[i], "item" + i);
        }
        
        return doc;
    }

    /*
     * This method adds the declaration for a menu to the declaration file.
     */
    private static void declareMenu(Document doc, Element parent, APMenu menu) throws Exception {
        
        // Menu elements get no key, only their menu items do; submenus recurse into nested Menu
        // elements.
        Element menu_e = (Element)parent.appendChild(doc.createElement("Menu"));
        Element label = (Element)menu_e.appendChild(doc.createElement("Label"));
        String text = (String)menu.get("Label");
        if ( text != null ) {
            label.appendChild(doc.createTextNode(MWUtils.stripMenuItemLabel(text)));
        }

        APMenuItem[] menuItems = menu.getMenuItem();
        for ( int i = 0; i < menuItems.length; i++ ) {
            // Null entries are skipped without consuming a key number.
            if ( menuItems[i]  != null ) {
                if ( menuItems[i] instanceof APMenu) {
                    declareMenu(doc, menu_e, (APMenu)menuItems[i]);
                } else {
                    // Menu Item
                    Element menu_item_e = (Element)menu_e.appendChild(doc.createElement("MenuItem"));
                    // This fallback key is replaced below whenever the item has a Name.
                    menu_item_e.setAttribute(KEY_ATTR, "menuitem" + sKeyCount);
                    Element item_label = (Element)menu_item_e.appendChild(doc.createElement("Label"));
                    text = (String)menuItems[i].get("Label");
                    if ( text != null ) {
                        
                        item_label.appendChild(doc.createTextNode(MWUtils.stripMenuItemLabel(text)));
                    }
                    Element item_name = (Element)menu_item_e.appendChild(doc.createElement("Name"));
                    text = (String)menuItems[i].get("Name");
                    if ( text != null ) { 
                        item_name.appendChild(doc.createTextNode(text));
                          
                        // Make this key unique
                        while ( null != findElementByAttribute(doc.getDocumentElement(), KEY_ATTR, text) ) {
                            // A '+' is appended until the key is unique in the whole document, for
                            // example "save" gives "save+", then "save++".
                            text += "+";
                        }
                        menu_item_e.setAttribute(KEY_ATTR, text);
                    }
                    sKeyCount++;
                }
                
            }
        }
    }
    
    private static void declareToolBar(Document doc, Element parent, APToolBar toolbar) throws Exception {
        
        Element toolbar_type = (Element)parent.appendChild(doc.createElement("Class"));
        // The Class text comes from the wrapped toolbar object, not from the AP wrapper.
        toolbar_type.appendChild(doc.createTextNode(toolbar.getObject().getClass().getName()));
        Element toolbar_name = (Element)parent.appendChild(doc.createElement("Name"));
        String nameText = (String)toolbar.get("Name");
        if ( nameText != null ) {
            
            toolbar_name.appendChild(doc.createTextNode(nameText));
        }
        
        // Add all toolbar items
        APComponent[] carray = toolbar.findobj();
        for ( int i = 0; i < carray.length; i++ ) {
            // Items are appended inside the toolbar element. Their numbers continue across
            // toolbars because sKeyCount is not reset between them.
            addComponentElement(doc, parent, carray[i], "toolbar_item" + sKeyCount);
            sKeyCount++;
        }
    }

    /*
     * Fill in data for the new element to be added to the Document.  
     */
    private static void addComponentElement(Document doc, Element parent, APComponent comp, String key) {
        
        String cls = comp.getClass().getName();
        Element e = doc.createElement(cls.substring(cls.indexOf("AP") + 2));
        parent.appendChild(e);
        // The default key is already on e, so a Name equal to it collides with e itself: a Name of
        // "item3" on key "item3" becomes "item3+".
        e.setAttribute(KEY_ATTR, key);
        
        Element cname = (Element)e.appendChild(doc.createElement("Class"));
        cname.appendChild(doc.createTextNode(comp.getObject().getClass().getName()));
        
        Element name = (Element)e.appendChild(doc.createElement("Name"));
        String nameText = (String)comp.get("Name");
        if ( nameText != null ) {

            name.appendChild(doc.createTextNode(nameText));

            // Make this key unique
            while ( null != findElementByAttribute(doc.getDocumentElement(), KEY_ATTR, nameText) ) {
                nameText += "+";
            }
            e.setAttribute(KEY_ATTR, nameText);
        }
    }
    
    /*
     * Search through all child elements under the given element to find the
     * one with the given attribute and value.
     */
    private static Element findElementByAttribute(Element e, String attr, String attrVal) {
        // Breadth-first search with the Vector as a queue. The start element itself is never
        // tested, and the first match in level order is returned.
        Vector toSearch = new Vector();
        toSearch.addElement(e);

        while (toSearch.size() > 0) {
            Element curEl = (Element)toSearch.elementAt(0);
            toSearch.removeElementAt(0);

            NodeList nl = curEl.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node node = nl.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    if (((Element)node).getAttribute(attr).equals(attrVal)) {
                        return (Element)node;
                    } else {
                        // Add the element to the list of elements to be
                        // search later
                        toSearch.addElement(node);
                    }
                }

            }
        }
        return null;
    }
    
    /*
     * Search for an element by its tag name. Only look in the direct children
     * of the given element.
     */
    private Element findElementByTagName(Element e, String tagName) {
        NodeList nl =  e.getChildNodes();
        for ( int i = 0; i < nl.getLength(); i++ ) {
            Node node = nl.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // Unlike most tag comparisons in this class, this one is case-sensitive.
                if (((Element)node).getTagName().equals(tagName)) {
                    return (Element)node;
                } 
            }
        }
        return null;
    }

    /*
     * This method will find the component on the screen that given key 
     * (attribute) references.
     */
    private APComponent findComponent(Element e, boolean shallow) {
    
        Vector vSearchCriteria = collectSearchCriteria(e);
        
        // The root object is resolved lazily here as well, so a lookup failure can be retried
        // later.
        if ( fRootObject == null) {
            fRootObject = findRootObject();
        }
        APComponent baseObj = fRootObject;
        
        if ( baseObj == null ) {
            AutoPilot.warn("Root object is not set. Use setRootObject() to set the root object.");
            return null;
        }
        
        APComponent[] found_objs = null;
        // When a Name is declared, the search uses it alone, ignoring the other criteria and the
        // shallow flag.
        if ( vSearchCriteria.contains("Name") ) {
        
            int i = vSearchCriteria.indexOf("Name");
            String name = (String)vSearchCriteria.elementAt(i+1);
            found_objs = baseObj.findobj(
                new Object[] { "Name", name } );
            
        } else {
            
            found_objs = baseObj.findobj(vSearchCriteria.toArray(new Object[] {}), shallow);
        }
        
        if ( found_objs.length == 0 ) {
            return null;
        } else if ( found_objs.length > 1 ) {
            // With several matches, the first is used.
            AutoPilot.warn("More than 1 component was found. Returning the first matched object as output.");
        } 

        if ( vSearchCriteria.contains("Name") == false ) {
            // The warning reports the component's actual name so it can be added to the
            // declaration.
            String name = (String)found_objs[0].get("Name");
            if ( name == null ) {
                name = "undefined";
            }
            
            AutoPilot.warn("Component (key=" + e.getAttribute(KEY_ATTR) + 
                ") is not searched by name. \n" +
                "Searching by name is recommended. " +
                "The name for '" + e.getAttribute(KEY_ATTR) + "' is: " + name);

        }

        return found_objs[0];
    }

    /*
     * This method will find the menu item on the screen that the given key (attribute) 
     * references.  This searches by name if one is declared, otherwise by
     * label, which could have unpredictable results if the labels contain special characters
     * or the name of MenuItem has been modified.  
     */
    private APMenuItem findMenuItem(Element e) {
        
        Vector vSearchCriteria = collectSearchCriteria(e);

        if ( vSearchCriteria.contains("Name") ) {

        
            int i = vSearchCriteria.indexOf("Name");
            String name = (String)vSearchCriteria.elementAt(i+1);
            
            // Search by name
            if ( fRootObject instanceof APMenuContainer ) {
                
                // A name search goes straight to the menu container and ignores the enclosing Menu
                // elements.
                return ((APMenuContainer)fRootObject).getMenuItemByName(name);
            } else {
                return null;
            }
            
        } else if ( vSearchCriteria.contains("Label") ) {
            
            
            Vector vMenuPath = new Vector();
            vMenuPath.addElement(vSearchCriteria.elementAt(
                vSearchCriteria.indexOf("Label") + 1));
            
            // This walks up through enclosing Menu elements and stops at the first ancestor that
            // is not a Menu, such as MenuBar. Menus without a Label add nothing to the path.
            Node parent = e.getParentNode();
            while ( parent != null &&
                    parent.getNodeType() == Node.ELEMENT_NODE && 
                    parent.getNodeName().equalsIgnoreCase("menu")) {

                Vector menuCrit = collectSearchCriteria((Element)parent);
                if ( menuCrit.contains("Label") ) { 
                    vMenuPath.addElement(menuCrit.elementAt(menuCrit.indexOf("Label") + 1));
                }
                parent = parent.getParentNode();
            }
            
            int sz = vMenuPath.size();
            String[] path = new String[sz];
            for ( int i = 0; i < path.length; i++ ) {
                // The path was collected leaf first and is reversed here. For example, ["Save",
                // "File"] becomes {"File", "Save"}.
                path[i] =(String)vMenuPath.elementAt(--sz);
            }
            if ( fRootObject instanceof APMenuContainer ) {
                APMenuItem mi = ((APMenuContainer)fRootObject).getMenuItem(path);
                if ( mi != null ) {
                    AutoPilot.warn("Menu item (key=" + e.getAttribute(KEY_ATTR) + 
                        ") is searched by label. \n" +
                        "Searching by name is recommended. " +
                        "The name for '" + e.getAttribute(KEY_ATTR) + 
                        "' is '" + mi.get("Name") + "'.");
                }
                return mi;
            } else {
                return null;
            }
        } 
        return null;
    }
    
    private APComponent findToolBarItem(Element e, boolean shallow) {
        
        // Find the parent AP ToolBar object
        Element toolbar = (Element)e.getParentNode();
        APComponent tbObj = null;
        if ( fRootObject instanceof APToolBarContainer ) {
            // The toolbar is searched inside the root's toolbar container and must match exactly
            // once; zero or several matches give null and a warning.
            APComponent[] found = ((APToolBarContainer)fRootObject).getToolBarContainer().findobj(
                collectSearchCriteria(toolbar).toArray(new Object[] {}), shallow);
            if ( found != null && found.length == 1 ) {
                tbObj = found[0];
            }
        } else {
            // A root that is not a toolbar container falls back to the generic component search
            // for the toolbar element.
            tbObj = findComponent(toolbar, shallow);
        }
        
        if ( tbObj == null ) {
            AutoPilot.warn("ToolBar (key=" 
                + toolbar.getAttribute(KEY_ATTR) + ") can not be found.");
            return null;
        }
        
        // Go through this object and find the right component
        Vector vSearchCriteria = collectSearchCriteria(e);
        APComponent[] clist = null;
        // The item search follows the same rules as findComponent, but runs within the located
        // toolbar.
        if ( vSearchCriteria.contains("Name") ) {
            int i = vSearchCriteria.indexOf("Name");
            String name = (String)vSearchCriteria.elementAt(i+1);
            clist = tbObj.findobj(new Object[] { "Name", name });
        } else {
            clist = tbObj.findobj(vSearchCriteria.toArray(new Object[] {}), shallow);
        }
            
        if ( clist.length == 0 ) {
            return null;
        } else if ( clist.length > 1 ) {
            AutoPilot.warn("More than 1 component was found. Returning the first matched object as output.");
        }
            
        if ( vSearchCriteria.contains("Name") == false ) {
            String name = (String)clist[0].get("Name");
            if ( name == null ) {
                name = "undefined";
            }
            
            AutoPilot.warn("Component (key=" + e.getAttribute(KEY_ATTR) + 
                ") is not searched by name. \n" +
                "Searching by name is recommended. " +
                "The name for '" + e.getAttribute(KEY_ATTR) + "' is: " + name);
        }
        
        return clist[0];
    }
    
    
    /*
     * This method will collect the data pertaining to the component that
     * will be conducive to searching for the item later.
     */
    private Vector collectSearchCriteria(Element element) {
        
        // The result is a flat list of pairs, [tag0, value0, tag1, value1, ...]. Lookups use the
        // tag as written, so "Name" and "Label" must match exactly in case.
        NodeList nl = element.getChildNodes();
        
        // Create a vector object to hold the search information
        Vector vSearchCriteria = new Vector();
        int i = 0;
        
        // Step 1.  Record the searchable information
        for ( int ni = 0; ni < nl.getLength(); ni++ ) {

            Node n = nl.item(ni);
            
            String name = n.getNodeName();
            
            // A "Class" child becomes the "Type" criterion.
            if ( name.equalsIgnoreCase("class")) {
                name = "Type";
            }
            
            String sval = "";
            
            if ( n.hasAttributes() ) { 
                
                Element ne = (Element)n;
                // resourceId names a ResourceBundle key in this same document, and stringId is
                // looked up in that bundle.
                if ( ne.hasAttribute("resourceId") && ne.hasAttribute("stringId") ) {
                    
                    String rid = ne.getAttribute("resourceId");
                    String sid = ne.getAttribute("stringId");
                    
                    ResourceBundle rb = getResourceBundle(rid);
                    sval = rb.getString(sid);
                    
                } else {
                    // Unrecognized attribute
                    continue;
                }
            } else {
                
                Node valnode = n.getFirstChild();
                // One text node is expected immediately under this element
                if ( valnode == null || 
                     valnode.getNodeType() != Node.TEXT_NODE  ) {
                    // Whitespace text, comments and elements without a leading text node are
                    // skipped.
                    continue;
                } 
                sval = valnode.getNodeValue();
            }
            
            // Add the name and value
            vSearchCriteria.insertElementAt(name, i);
            i++;
            vSearchCriteria.insertElementAt(sval, i);
            i++;
        }
        return vSearchCriteria;
    }
}
