/*
 * Collects two text values from the user in a form shown over a game canvas, then stores them in
 * SaveData. setup fills both fields from the saved values, adds the OK and back commands, and puts
 * the form on screen; commandAction saves or discards the entry, empties the form and returns the
 * display to the canvas. Only mode 1 and mode 4 build fields; other modes show an empty form. The
 * public shown flag is 1 while the form is up and 0 after it closes.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import core.SaveData;

public class InputForm extends Form implements CommandListener {
   public static final int MODE_SHORT_TEXT = 1;
   public static final int MODE_2 = 2;
   public static final int MODE_3 = 3;
   public static final int MODE_LONG_TEXT = 4;
   /**
    * Chosen in setup and read again in commandAction, so both must see the same value for one
    * entry.
    */
   private int mode;
   private MIDlet midlet = null;
   private Canvas returnCanvas = null;
   private TextField firstField;
   public String firstValue;
   private TextField secondField;
   public String secondValue;
   private Command okCommand;
   private Command cancelCommand;
   public int shown = 0;

   public InputForm(MIDlet midlet, Canvas returnCanvas) {
      super(SaveData.texts.getString(1));
      this.midlet = midlet;
      this.returnCanvas = returnCanvas;
      this.firstValue = null;
      this.secondValue = null;
      this.okCommand = null;
      this.cancelCommand = null;
      this.shown = 0;
   }

   public void show(int mode) {
      this.setup(mode, null);
   }

   /**
    * Items are appended rather than replaced, so each setup is meant to be followed by a
    * commandAction, whose deleteAll empties the form again.
    */
   public void setup(int mode, String message) {
      this.mode = mode;
      // Prefilling from SaveData means an OK with an invalid entry saves the earlier values
      // unchanged.
      this.firstValue = SaveData.playerName;
      this.secondValue = SaveData.password;
      switch(this.mode) {
      case MODE_SHORT_TEXT:
         this.firstField = new TextField(SaveData.texts.getString(40) + ":", this.firstValue, 10, 0);
         // The second field is masked in this mode. MODE_LONG_TEXT allows 30 characters, unmasked.
         this.secondField = new TextField(SaveData.texts.getString(38) + ":", this.secondValue, 10, TextField.PASSWORD);
         if (message != null) {
            this.append(message);
         }
         this.append(this.firstField);
         this.append(this.secondField);
         this.append(SaveData.texts.getString(36));
         this.okCommand = new Command(SaveData.texts.getString(35), Command.OK, 1);
         this.cancelCommand = new Command(SaveData.texts.getString(5), Command.BACK, 2);
         this.addCommand(this.okCommand);
         this.addCommand(this.cancelCommand);
         this.setCommandListener(this);
         break;
      // Modes 2 and 3, and any unknown mode, add no fields or commands, yet the form is still
      // shown and shown is still set to 1.
      case 2:
      case 3:
      default:
         break;
      case MODE_LONG_TEXT:
         this.firstField = new TextField(SaveData.texts.getString(40) + ":", this.firstValue, 30, 0);
         this.secondField = new TextField(SaveData.texts.getString(38) + ":", this.secondValue, 30, 0);
         if (message != null) {
            this.append(message);
         }
         this.append(this.firstField);
         this.append(this.secondField);
         this.append(SaveData.texts.getString(36));
         this.okCommand = new Command(SaveData.texts.getString(39), Command.OK, 1);
         this.cancelCommand = new Command(SaveData.texts.getString(5), Command.BACK, 2);
         this.addCommand(this.okCommand);
         this.addCommand(this.cancelCommand);
         this.setCommandListener(this);
      }

      // Skips setCurrent when the form is already on screen.
      if (Display.getDisplay(this.midlet).getCurrent() != this) {
         Display.getDisplay(this.midlet).setCurrent(this);
      }

      this.shown = 1;
   }

   public void commandAction(Command command, Displayable displayable) {
      if (command == this.okCommand) {
         switch(this.mode) {
         case MODE_SHORT_TEXT:
         case MODE_LONG_TEXT:
            // Both fields must contain a non-blank character; the untrimmed text is what gets
            // stored.
            if (this.firstField.getString().trim().length() > 0 && this.secondField.getString().trim().length() > 0) {
               this.firstValue = this.firstField.getString();
               this.secondValue = this.secondField.getString();
            }
            break;
         default:
            break;
         }

         // Runs for every OK, also when validation failed, writing the prefilled values back and
         // saving.
         SaveData.playerName = this.firstValue;
         SaveData.password = this.secondValue;
         SaveData.save();
      } else {
         // On back, the public values are cleared and SaveData keeps its earlier contents.
         this.firstValue = null;
         this.secondValue = null;
      }

      // Clears the fields, commands and items so the next setup starts from an empty form.
      this.secondField = null;
      this.firstField = null;
      this.removeCommand(this.okCommand);
      this.removeCommand(this.cancelCommand);
      this.cancelCommand = null;
      this.okCommand = null;
      this.deleteAll();
      if (Display.getDisplay(this.midlet).getCurrent() != this.returnCanvas) {
         Display.getDisplay(this.midlet).setCurrent(this.returnCanvas);
      }

      this.shown = 0;
   }
}
