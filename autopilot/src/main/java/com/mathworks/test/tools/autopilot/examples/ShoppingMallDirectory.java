/*
 * Shows a mall directory as a two-level tree, with categories under a root and stores under
 * categories, next to a form for a store name, a chosen or typed category and a Sunday-opening
 * flag. All labels and the starting categories come from a resource bundle. AddStoreAction reads
 * the form and calls addTreeNode, which validates the input and inserts the nodes into fTree.
 * ShowListAction collects every store name through getStores, has MATLAB sort them on a
 * MatlabWorker and shows the result in a dialog. NewAction resets the tree. A caret listener
 * enables cut and copy, and paste becomes enabled after either one has run.
 */
package com.mathworks.test.tools.autopilot.examples;

import com.mathworks.jmi.MatlabWorker;
import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJCheckBox;
import com.mathworks.mwswing.MJComboBox;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJMenuBar;
import com.mathworks.mwswing.MJMenuItem;
import com.mathworks.mwswing.MJOptionPane;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJScrollPane;
import com.mathworks.mwswing.MJTextField;
import com.mathworks.mwswing.MJTree;
import com.mathworks.widgets.action.AbstractCopyAction;
import com.mathworks.widgets.action.AbstractCutAction;
import com.mathworks.widgets.action.AbstractPasteAction;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A sample GUI customer service tool.
 */
public class ShoppingMallDirectory extends MJFrame
{
    /**
     * Loaded once when the class initialises; a missing bundle or key makes class loading or
     * construction fail.
     */
    private static final ResourceBundle sResourceBundle = ResourceBundle
        .getBundle("com.mathworks.test.tools.autopilot.examples.resources.RES_ShoppingMallDirectory");
    /**
     * Colon-separated names, so a value such as "Food:Shoes" gives two categories; they seed both
     * the tree and the combo box.
     */
    private static final String[] sCategories = sResourceBundle
        .getString("store.categories").split(":");

    /**
     * Reused by getInstance only while it is visible; once it is hidden or disposed, a new frame
     * replaces it.
     */
    private static ShoppingMallDirectory sFrame = null;

    private MJMenuBar fMenuBar = null;
    private MJTree fTree = null;
    private MJTextField fStoreName = null;
    private MJComboBox fCategory = null;
    private MJCheckBox fOpenSunday = null;
    private MJButton fListButton = null;

    private MJButton fAddButton = null;
    private MJButton fCloseButton = null;

    /**
     * Created with the frame so that menu items, buttons and the caret listener share single
     * instances, and enabling an action updates every control bound to it.
     */
    private NewAction fNewAction = new NewAction();
    private CloseAction fCloseAction = new CloseAction();
    private CopyAction fCopyAction = new CopyAction();
    private CutAction fCutAction = new CutAction();
    private PasteAction fPasteAction = new PasteAction();

    /**
     * Builds a new frame when none exists or the old one is not visible. The caller must show it,
     * because the constructor only packs.
     */
    public static ShoppingMallDirectory getInstance()
    {
        if (sFrame == null || !sFrame.isVisible())
        {
            sFrame = new ShoppingMallDirectory();
        }

        return sFrame;
    }

    private ShoppingMallDirectory()
    {
        super(sResourceBundle.getString("frame.title"));
        setName("ShoppingMallDirectory");

        // Closing from the title bar disposes the frame like CloseAction does; the frame is then
        // no longer visible, so getInstance will build a fresh one.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });

        Container pane = getContentPane();
        pane.setLayout(new BorderLayout());

        // getResource finds the image by absolute classpath location; if the image is missing, the
        // icon cannot be built and construction fails.
        pane.add(
            new MJLabel(new ImageIcon(this.getClass().getResource(
                "/com/mathworks/test/tools/autopilot/examples/resources/natick_mall.gif"))),
            BorderLayout.NORTH);

        // Center panel:
        MJPanel center = new MJPanel(new FlowLayout(FlowLayout.LEADING, 25, 25));

        // The tree wraps the root node in a default model; getStores and addTreeNode later work on
        // those nodes directly.
        fTree = new MJTree(getDirectory());
        fTree.setName("DirectoryTree");
        fTree.setPreferredSize(new Dimension(300, 500));
        fTree.setLargeModel(true);
        center.add(new MJScrollPane(fTree));

        MJPanel dataEntry = new MJPanel(new GridLayout(5, 1));
        fStoreName = new MJTextField(25);
        fStoreName.setName("StoreName");
        // Cut and Copy are enabled only while the field has selected text; each caret move checks
        // this again.
        fStoreName.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent evt)
            {
                fCutAction.setEnabled(null != fStoreName.getSelectedText());
                fCopyAction.setEnabled(null != fStoreName.getSelectedText());
            }
        });
        MJLabel label = new MJLabel(sResourceBundle.getString("label.storename"),
            SwingConstants.LEFT);
        label.setLabelFor(fStoreName);

        dataEntry.add(label);

        dataEntry.add(fStoreName);
        fCategory = new MJComboBox(sCategories);
        fCategory.setName("Category");
        // Add blank entry so user can request a new category
        fCategory.insertItemAt("", 0);
        // Index 0 is the blank entry; AddStoreAction treats any index below 1 as a request to
        // create a category from the editor text.
        fCategory.setSelectedIndex(0);

        // Enable editing of the selected text field
        fCategory.setEditable(true);

        label = new MJLabel(sResourceBundle.getString("label.category"), SwingConstants.LEFT);
        label.setLabelFor(fCategory);
        dataEntry.add(label);
        dataEntry.add(fCategory);
        fOpenSunday = new MJCheckBox(sResourceBundle.getString("checkbox.opensunday"));
        fOpenSunday.setName("OpenSunday");
        dataEntry.add(fOpenSunday);

        center.add(dataEntry);

        pane.add(center, BorderLayout.CENTER);
        // Bottom panel:
        // Control Buttons section
        MJPanel controls = new MJPanel(new FlowLayout());
        // Each button takes its label from the action's name in the bundle.
        fListButton = new MJButton(new ShowListAction());
        fListButton.setName("AlphabeticalList");
        fAddButton = new MJButton(new AddStoreAction());
        fAddButton.setName("Add");
        fCloseButton = new MJButton(fCloseAction);
        fCloseButton.setName("Close");

        controls.add(fAddButton);
        controls.add(fListButton);
        controls.add(fCloseButton);
        pane.add(controls, BorderLayout.SOUTH);

        // The menu bar is set before pack so that its height counts in the frame size.
        fMenuBar = createMenuBar();
        setJMenuBar(fMenuBar);
        pack();
    }

    // Menubar
    private MJMenuBar createMenuBar()
    {
        MJMenuBar menubar = new MJMenuBar();
        menubar.setName("menubar");

        // Create and add a file menu
        MJMenu file = new MJMenu(sResourceBundle.getString("menu.file"));
        file.setName("menu.file");
        file.setMnemonic(KeyEvent.VK_F);
        MJMenuItem fileNew = new MJMenuItem(fNewAction);
        fileNew.setName("menu.file.new");
        file.add(fileNew);
        MJMenuItem fileClose = new MJMenuItem(fCloseAction);
        fileClose.setName("menu.file.close");
        file.add(fileClose);
        menubar.add(file);

        MJMenu edit = new MJMenu(sResourceBundle.getString("menu.edit"));
        edit.setName("menu.edit");
        edit.setMnemonic(KeyEvent.VK_E);
        MJMenuItem editCut = new MJMenuItem(fCutAction);
        editCut.setName("menu.edit.cut");
        edit.add(editCut);
        MJMenuItem editCopy = new MJMenuItem(fCopyAction);
        editCopy.setName("menu.edit.copy");
        edit.add(editCopy);
        MJMenuItem editPaste = new MJMenuItem(fPasteAction);
        editPaste.setName("menu.edit.paste");
        edit.add(editPaste);
        menubar.add(edit);

        return menubar;
    }

    /**
     * Builds a fresh root with one empty child per configured category; NewAction uses it to drop
     * every added entry.
     */
    private TreeNode getDirectory()
    {
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(sResourceBundle
            .getString("tree.top"));
        for (int i = 0; i < sCategories.length; i++)
        {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(sCategories[i]);
            top.add(node);
        }

        return top;
    }

    /**
     * Inserts childString under the node at parentPath, or returns false after one error dialog
     * that lists every problem found. A null parent and an empty child are reported together, and
     * the duplicate check runs only when both are present.
     */
    private boolean addTreeNode(TreePath parentPath, String childString)
    {
        StringBuffer message = new StringBuffer();
        if (parentPath == null)
        {
            message.append(sResourceBundle.getString("error.tree.nullparent") + "\n");
        }
        if (childString == null || childString.length() < 1)
        {
            message.append(sResourceBundle.getString("error.tree.nullchild") + "\n");
        }
        else if (parentPath != null)
        {
            // getNextMatch does a case-insensitive prefix search starting from the parent's row.
            // Only that first match is compared exactly, and only under this parent. For example,
            // adding "Shoe" when "Shoes" is found first is not treated as a duplicate.
            int startingRow = fTree.getRowForPath(parentPath);
            // Does the new child string exist already under this parent?
            TreePath matchPath = fTree.getNextMatch(childString, startingRow,
                Position.Bias.Forward);
            if (matchPath != null)
            {
                DefaultMutableTreeNode foundNode = (DefaultMutableTreeNode)matchPath
                    .getLastPathComponent();
                // A duplicate needs exact, case-sensitive text and the same parent, so "Shoes"
                // under a different category is accepted.
                if (childString.equals((String)foundNode.getUserObject())
                    && parentPath.equals(matchPath.getParentPath()))
                {
                    message.append(sResourceBundle.getString("error.tree.duplicate") + "\n");
                }
            }
        }

        if (message.length() > 0)
        {
            MJOptionPane.showMessageDialog(this, message.toString(), sResourceBundle
                .getString("dialog.title.error"), MJOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Reached only when no message was collected, which guarantees that parentPath is non-null
        // here.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)parentPath
            .getLastPathComponent();
        DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(childString);
        // The child is added to the node itself, not through the model, so collapsing the parent
        // before and expanding it after makes the tree show the new child.
        fTree.collapsePath(parentPath);
        parent.add(newChild);
        fTree.expandPath(parentPath);

        // getPath walks from the new node up to the root, giving a full path that can be scrolled
        // to and selected.
        TreePath newNodePath = new TreePath(newChild.getPath());
        // Select and scroll path into view
        fTree.scrollPathToVisible(newNodePath);
        fTree.setSelectionPath(newNodePath);
        return true;
    }

    /**
     * Collects the names exactly two levels below the root in tree order, leaving out the category
     * nodes; with no stores the result is an empty array.
     */
    private String[] getStores()
    {
        TreeNode root = (TreeNode)fTree.getModel().getRoot();
        List<String> stores = new ArrayList<String>();
        for (int i = 0; i < root.getChildCount(); i++)
        {
            TreeNode category = root.getChildAt(i);
            Enumeration enumeration = category.children();
            while (enumeration.hasMoreElements())
            {
                stores.add(((TreeNode)enumeration.nextElement()).toString());
            }
        }
        return stores.toArray(new String[0]);
    }

    private class ShowListAction extends AbstractAction
    {
        public ShowListAction()
        {
            super(sResourceBundle.getString("action.list"));
        }

        public void actionPerformed(ActionEvent evt)
        {
            // The names are captured on the event thread before the worker starts, so MATLAB sorts
            // a fixed snapshot.
            final String[] stores = getStores();
            MatlabWorker worker = new MatlabWorker()
            {
                public Object runOnMatlabThread() throws Exception
                {
                    Object ret = null;
                    try
                    {
                        // Asks MATLAB's sort for one output, applied to the store-name array.
                        ret = feval("sort", new Object[] {
                            stores
                        }, 1);
                    }
                    catch (Exception e)
                    {
                        throw e;
                    }
                    return ret;
                }

                public void runOnAWTEventDispatchThread(final Object sortedStores)
                {
                    // The result is cast to String[], and the list shows the names in the order
                    // sort returned them.
                    JOptionPane.showMessageDialog(ShoppingMallDirectory.this, new JList(
                        (String[])sortedStores));
                }
            };
            worker.start();
        }

    }

    private class AddStoreAction extends AbstractAction
    {
        public AddStoreAction()
        {
            super(sResourceBundle.getString("action.add"));
        }

        public void actionPerformed(ActionEvent evt)
        {
            // An index below 1 means the blank entry (0) or typed text matching no item (-1, e.g.
            // "Toys"). In both cases the editor text becomes a new category under the root at row
            // 0, and if that fails the store is not added.
            int index = fCategory.getSelectedIndex();
            String category = "";
            if (index < 1)
            {
                category = (String)fCategory.getEditor().getItem();
                if (!addTreeNode(fTree.getPathForRow(0), category))
                {
                    return;
                }
                // The category goes into the combo box only after the tree has accepted it, which
                // keeps list and tree in step.
                fCategory.addItem(category);
            }
            else
            {
                category = (String)fCategory.getSelectedItem();
            }
            String storeName = fStoreName.getText();
            // The suffix is added only to a non-empty name, so an empty name still fails
            // validation in addTreeNode.
            if (fOpenSunday.isSelected() && storeName.length() > 0)
            {
                storeName += " (" + sResourceBundle.getString("checkbox.opensunday") + ")";
            }
            // The parent is the first visible row, from the root down, whose text starts with the
            // category, ignoring case; if none matches, addTreeNode receives null and reports it.
            addTreeNode(fTree.getNextMatch(category, 0, Position.Bias.Forward), storeName);
        }
    }

    private class NewAction extends AbstractAction
    {
        public NewAction()
        {
            super(sResourceBundle.getString("action.new"));
        }

        public void actionPerformed(ActionEvent evt)
        {
            // Replaces the whole model, dropping all added stores and categories from the tree;
            // the combo box keeps categories added earlier.
            fTree.setModel(new DefaultTreeModel(getDirectory()));
        }
    }

    private class CloseAction extends AbstractAction
    {
        public CloseAction()
        {
            super(sResourceBundle.getString("action.close"));
        }

        public void actionPerformed(ActionEvent evt)
        {
            dispose();
        }
    }

    private class CopyAction extends AbstractCopyAction
    {
        public CopyAction()
        {
            super();
        }

        /**
         * Paste is enabled once text has been copied or cut from the field.
         */
        public void actionPerformed(ActionEvent evt)
        {
            fStoreName.copy();
            fPasteAction.setEnabled(true);
        }
    }

    private class CutAction extends AbstractCutAction
    {
        public CutAction()
        {
            super();
        }

        public void actionPerformed(ActionEvent evt)
        {
            fStoreName.cut();
            fPasteAction.setEnabled(true);
        }
    }

    private class PasteAction extends AbstractPasteAction
    {
        public PasteAction()
        {
            super();
        }

        public void actionPerformed(ActionEvent evt)
        {
            // Inserts the clipboard text into the store-name field at its caret.
            fStoreName.paste();
        }
    }
}
