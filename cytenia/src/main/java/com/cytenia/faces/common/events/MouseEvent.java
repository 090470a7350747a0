package com.cytenia.faces.common.events;

import com.cytenia.faces.layout.LayoutValue;

import javax.faces.component.UIComponent;

/**
 * This class is used for capturing mouse events.
 *
 */
public class MouseEvent extends ConvertedClientEvent {
   
   private static final long serialVersionUID = 1L;

   /**
    * Constant names are the attribute keys that are looked up, so renaming one changes which
    * attribute is read.
    */
   public enum MouseEventProperty {
      x, y, sourceId, rightButton, leftButton
   };

   public MouseEvent(UIComponent target, String eventType) {
      super(target, eventType);
   }

   /**
    * Returns the id of the component that generated this event
    * @return Id of the component that generated this event
    */
   public String getSourceId() {
      return (String) getAttribute(MouseEventProperty.sourceId.toString());
   }

   /**
    * Returns the x coordinate
    * @return the x coordinate of the mouse event
    */
   public LayoutValue getX() {
      // The attribute must hold a LayoutValue, otherwise ClassCastException.
      return (LayoutValue) getAttribute(MouseEventProperty.x.toString());
   }

   /**
    * Returns the y coordinate
    * @return the y coordinate of the mouse event
    */
   public LayoutValue getY() {
      return (LayoutValue) getAttribute(MouseEventProperty.y.toString());
   }

   /**
    * Returns true if right mouse button was clicked
    * @return true if right mouse button was clicked
    */
   public boolean isRightButton() {
      // Unboxing to boolean throws NullPointerException if the attribute is absent, and the same
      // holds for isLeftButton.
      return (Boolean) getAttribute(MouseEventProperty.rightButton.toString());
   }

   /**
    * Returns true if left mouse button was clicked
    * @return true if left mouse button was clicked
    */
   public boolean isLeftButton() {
      return (Boolean) getAttribute(MouseEventProperty.leftButton.toString());
   }

   
}
