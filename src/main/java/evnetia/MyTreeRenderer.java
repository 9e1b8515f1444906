/*
 * Draws each row of the model tree in the default style. It then looks up the row's component in
 * the builder's m_treelookup by the node's label and marks components flagged invisible. An
 * invisible leaf gets one icon and an invisible parent gets another, while visible rows keep the
 * default icon. Every row also gets a tooltip describing its visibility.
 */
package evnetia;

import commonutilities.BuilderComponent;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

//for the cell rendering of the tree
class MyTreeRenderer extends DefaultTreeCellRenderer {

        Icon tutorialIcon;
        Icon m_invisibleLeafNodeIcon;
        Icon m_invisibleParentNodeIcon;
        SideWheelerPaddleSteamerBuilder m_modelbuilder;
        
        public MyTreeRenderer(Icon iconLeaf,Icon iconParent, SideWheelerPaddleSteamerBuilder modelbuilder) {
            this.m_invisibleLeafNodeIcon = iconLeaf;
            this.m_invisibleParentNodeIcon = iconParent;
            this.m_modelbuilder = modelbuilder;
        }
        
        @Override
        public Component getTreeCellRendererComponent(
                JTree tree,
                Object value,
                boolean sel,
                boolean expanded,
                boolean leaf,
                int row,
                boolean hasFocus) {
            
            // The default renderer sets the text, selection colours and icon first, so the lines
            // below only replace the icon and tooltip.
            super.getTreeCellRendererComponent(
                            tree, value, sel,
                            expanded, leaf, row,
                            hasFocus);

            // Leaves are tested first, so any invisible node that is not a leaf falls through to
            // the parent icon.
            if (leaf && isInvisibleComponent(value)) {
                setIcon(m_invisibleLeafNodeIcon);
                setToolTipText("This component is invisible in the editor. Right click to set visible");
            } else if (isInvisibleComponent(value)) {
                setIcon(m_invisibleParentNodeIcon);
                setToolTipText("This component is invisible in the editor. Right click to set visible");
            } else {
                setToolTipText("This component is visible in the editor. Right click to set invisible");
            }
            
            return this;
            
        }


        /**
         * Expects a DefaultMutableTreeNode whose user object is a String label that is a key in
         * m_treelookup. A label with no entry leaves component null, and the visibility test then
         * throws a NullPointerException.
         */
        protected boolean isInvisibleComponent(Object value) {
            DefaultMutableTreeNode node =
                    (DefaultMutableTreeNode)value;
            String componentname = (String)node.getUserObject();
            BuilderComponent component = m_modelbuilder.m_treelookup.get(componentname);
            
            if (!component.m_isvisible) return true;
            else return false;
        }
            
  
    }
