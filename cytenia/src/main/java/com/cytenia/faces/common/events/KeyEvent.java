package com.cytenia.faces.common.events;

import javax.faces.component.UIComponent;

/**
 * This class is used for capturing key related information such as code.
 *
 */
public class KeyEvent extends ConvertedClientEvent {

   private static final long serialVersionUID = 1L;

   /**
    * Each constant's name is the attribute key that is looked up, so renaming a constant changes
    * which attribute is read.
    */
   public enum KeyEventProperty {
      sourceId, charcode, keycode, strchar, ctrldown, altdown, shiftdown
   }

   /**
    * Both fields are cached after the first non-null read. While the attribute is absent, every
    * call repeats the lookup.
    */
   private Integer keycode;

   private Character character;

   public KeyEvent(UIComponent target, String eventType) {
      super(target, eventType);
   }

   /**
    * Returns the id of the component that generated this event
    * 
    * @return Id of the component that generated this event
    */
   public String getSourceId() {
      return (String) getAttribute(KeyEventProperty.sourceId.toString());
   }

   private Integer getKeycode() {
      if (this.keycode == null) {
         keycode = (Integer) getAttribute(KeyEventProperty.keycode.toString());
      }
      return keycode;
   }

   /**
    * Returns the character equivalent of the code.
    * 
    * @return the character
    */
   public Character getChar() {
      if (this.character == null) {
         this.character = (Character) getAttribute(KeyEventProperty.strchar
               .toString());
      }
      return this.character;
   }

   /**
    * Check if the key is CTRL key.
    * 
    * @return true if the key is CTRL key otherwise false.
    */
   public Boolean isCtrlKey() {
      // This needs the keycode attribute. If it is absent, unboxing the null Integer throws
      // NullPointerException, and the same holds for every key check below.
      return getKeycode() == 17;
   }

   /**
    * Check if the key is SHIFT key.
    * 
    * @return true if the key is SHIFT key otherwise false.
    */
   public Boolean isShiftKey() {
      return getKeycode() == 16;
   }

   /**
    * Check if the key is ALT key.
    * 
    * @return true if the key is ALT key otherwise false.
    */
   public Boolean isAltKey() {
      return getKeycode() == 18;
   }

   /**
    * Check if the key is TAB key.
    * 
    * @return true if the key is TAB key otherwise false.
    */
   public Boolean isTabKey() {
      return getKeycode() == 9;
   }

   /**
    * These return the raw attribute, so they give null when it is absent.
    */
   public Boolean isCtrlDown() {
      return (Boolean) getAttribute(KeyEventProperty.ctrldown.toString());
   }

   public Boolean isShiftDown() {
      return (Boolean) getAttribute(KeyEventProperty.shiftdown.toString());
   }

   public Boolean isAltDown() {
      return (Boolean) getAttribute(KeyEventProperty.altdown.toString());
   }

   /**
    * Check if the key is LEFT ARROW key.
    * 
    * @return true if the key is LEFT ARROW key otherwise false.
    */
   public Boolean isLeftArrow() {
      return getKeycode() == 37;
   }

   /**
    * Check if the key is RIGHT ARROW key.
    * 
    * @return true if the key is RIGHT ARROW key otherwise false.
    */
   public Boolean isRightArrow() {
      return getKeycode() == 39;
   }

   /**
    * Check if the key is UP ARROW key.
    * 
    * @return true if the key is UP ARROW key otherwise false.
    */
   public Boolean isUpArrow() {
      return getKeycode() == 38;
   }

   /**
    * Check if the key is DOWN ARROW key.
    * 
    * @return true if the key is DOWN ARROW key otherwise false.
    */
   public Boolean isDownArrow() {
      return getKeycode() == 40;
   }

   /**
    * Check if the key is ENTER key.
    * 
    * @return true if the key is ENTER key otherwise false.
    */
   public Boolean isEnter() {
      return getKeycode() == 13;
   }

   /**
    * Check if the key is BACK SPACE key.
    * 
    * @return true if the key is BACK SPACE key otherwise false.
    */
   public Boolean isBackSpace() {
      return getKeycode() == 8;
   }

   /**
    * Check if the key is DELETE key.
    * 
    * @return true if the key is DELETE key otherwise false.
    */
   public Boolean isDelete() {
      return getKeycode() == 46;
   }

   /**
    * Check if the key is ESCAPE key.
    * 
    * @return true if the key is ESCAPE key otherwise false.
    */
   public Boolean isEscape() {
      return getKeycode() == 27;
   }
}
