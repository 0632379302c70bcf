/*
 * Declares callbacks that a caller invokes on a listener, along with shared int, byte and string
 * constants. Each of the 23 methods takes an int id first and differs only in the payload after
 * it, which ranges from nothing to a Hashtable or a mix of bytes and arrays. Fields in an
 * interface are implicitly public, static and final, so every implementing class can use these
 * constants unqualified.
 */
package net.renvatec;

import java.util.Hashtable;

/**
 * Callback interface with shared constants.
 */
public interface MessageListener  {
  /**
   * A fixed string constant that none of the methods here takes or returns.
   */
  static final String LISTENER_TAG = "{Footprint.Client.Listener}";
  /**
   * The CODE_ values are neither in numeric order nor contiguous; only their values matter when
   * compared.
   */
  static final int CODE_0 = 0;
  static final int CODE_40 = 40;
  static final int CODE_41 = 41;
  static final int CODE_42 = 42;
  static final int CODE_60 = 60;
  static final int CODE_118 = 118;
  /**
   * RC_NEWS, RC_NETWORK_LOSS and RC_NETWORK_SETUP_ERROR share one int range with the CODE_ values;
   * 114 fills the gap between CODE_113 and CODE_115.
   */
  static final int RC_NEWS = 114;
  static final int CODE_68 = 68;
  static final int CODE_55 = 55;
  static final int CODE_101 = 101;
  static final int CODE_102 = 102;
  static final int CODE_103 = 103;
  static final int CODE_119 = 119;
  static final int CODE_120 = 120;
  static final int CODE_104 = 104;
  static final int CODE_105 = 105;
  static final int CODE_106 = 106;
  static final int CODE_107 = 107;
  static final int CODE_108 = 108;
  static final int CODE_109 = 109;
  static final int CODE_110 = 110;
  static final int CODE_111 = 111;
  static final int CODE_112 = 112;
  static final int CODE_113 = 113;
  static final int CODE_115 = 115;
  static final int CODE_116 = 116;
  static final int CODE_122 = 122;
  static final int CODE_117 = 117;
  static final int CODE_67 = 67;
  static final int CODE_70 = 70;
  static final int CODE_71 = 71;
  static final int RC_NETWORK_LOSS = 200;
  static final int RC_NETWORK_SETUP_ERROR = 202;
  static final int CODE_203 = 203;
  static final int CODE_201 = 201;
  static final int CODE_300 = 300;
  static final int CODE_301 = 301;
  static final int CODE_401 = 401;
  static final int CODE_409 = 409;
  static final int CODE_412 = 412;
  static final int CODE_413 = 413;
  static final int CODE_402 = 402;
  static final int CODE_403 = 403;
  static final int CODE_404 = 404;
  static final int CODE_62 = 62;
  /**
   * Key strings are matched with equals, so a lookup must use the exact case shown.
   */
  static final String CODE_KEY = "Code";
  static final String DATA_KEY = "Data";
  static final String ACTOR_NR_KEY = "ActorNr";
  static final String USERNAME_KEY = "Username";
  static final String WHO_KEY = "Who";
  static final String POLL_FREQ_KEY = "PollFreq";
  static final String POLL_IDLE_KEY = "PollIdle";
  static final String POLL_MULT_KEY = "PollMult";
  static final String COUNT_KEY = "Count";
  static final String ASID_KEY = "ASID";
  static final String NUM_ONLINE_KEY = "NumOnline";
  static final String NUM_PLAYING_KEY = "NumPlaying";
  static final String SKILL_KEY = "Skill";
  static final String NUM_BUD_KEY = "NumBud";
  static final String NUM_BUD_ON_KEY = "NumBudOn";
  static final String NUM_INV_KEY = "NumInv";
  /**
   * NUM_PLAYING_KEY_2 equals NUM_PLAYING_KEY, so both name the same entry in any table keyed by
   * string.
   */
  static final String NUM_PLAYING_KEY_2 = "NumPlaying";
  static final String MIN_AS_KEY = "MINAS";
  static final String MAX_AS_KEY = "MAXAS";
  static final String MAX_SKILL_KEY = "MaxSkill";
  static final String AVG_SKILL_KEY = "AvgSkill";
  /**
   * Several byte groups reuse the same values: BYTE_1, BYTE_FLAG_1, BYTE_MODE_1 and BYTE_SLOT_1
   * are all 1, so a byte's value alone cannot tell which group it belongs to.
   */
  static final byte BYTE_0 = 0;
  static final byte BYTE_1 = 1;
  static final byte BYTE_2 = 2;
  static final byte BYTE_3 = 3;
  static final byte BYTE_4 = 4;
  static final byte BYTE_52 = 52;
  static final byte BYTE_5 = 5;
  static final byte BYTE_6 = 6;
  static final byte BYTE_7 = 7;
  static final byte BYTE_8 = 8;
  static final byte BYTE_50 = 50;
  static final byte BYTE_51 = 51;
  static final byte BYTE_53 = 53;
  static final byte BYTE_54 = 54;
  static final byte BYTE_100 = 100;
  /**
   * Each flag is a single bit, so flags can be combined with | and tested with &; -128 is the top
   * bit of a signed byte.
   */
  static final byte BYTE_FLAG_1 = 1;
  static final byte BYTE_FLAG_2 = 2;
  static final byte BYTE_FLAG_4 = 4;
  static final byte BYTE_FLAG_8 = 8;
  static final byte BYTE_FLAG_16 = 16;
  static final byte BYTE_FLAG_NEG128 = -128;
  static final byte BYTE_MODE_0 = 0;
  static final byte BYTE_MODE_1 = 1;
  static final byte BYTE_MODE_2 = 2;
  static final byte BYTE_SLOT_0 = 0;
  static final byte BYTE_SLOT_1 = 1;
  static final byte BYTE_SLOT_2 = 2;
  static final byte BYTE_SLOT_3 = 3;
  /**
   * The CMD_ values repeat the CODE_ and RC_ values. CODE_122, 70, 71, 203, 402, 403 and 404 have
   * no CMD_ counterpart.
   */
  static final int CMD_0 = 0;
  /**
   * Two equal constants cannot both label cases in one switch, because Java rejects duplicate case
   * labels; use either CODE_40 or CMD_40, not both.
   */
  static final int CMD_40 = 40;
  static final int CMD_41 = 41;
  static final int CMD_42 = 42;
  static final int CMD_60 = 60;
  static final int CMD_118 = 118;
  static final int CMD_114 = 114;
  static final int CMD_68 = 68;
  static final int CMD_55 = 55;
  static final int CMD_101 = 101;
  static final int CMD_102 = 102;
  static final int CMD_103 = 103;
  static final int CMD_119 = 119;
  static final int CMD_120 = 120;
  static final int CMD_104 = 104;
  static final int CMD_105 = 105;
  static final int CMD_106 = 106;
  static final int CMD_107 = 107;
  static final int CMD_108 = 108;
  static final int CMD_109 = 109;
  static final int CMD_110 = 110;
  static final int CMD_111 = 111;
  static final int CMD_112 = 112;
  static final int CMD_113 = 113;
  static final int CMD_115 = 115;
  static final int CMD_116 = 116;
  static final int CMD_117 = 117;
  static final int CMD_67 = 67;
  static final int CMD_200 = 200;
  static final int CMD_202 = 202;
  static final int CMD_201 = 201;
  static final int CMD_300 = 300;
  static final int CMD_301 = 301;
  static final int CMD_401 = 401;
  static final int CMD_409 = 409;
  static final int CMD_412 = 412;
  static final int CMD_413 = 413;
  static final int CMD_62 = 62;
  /**
   * Each ALT_ key equals its plain counterpart, so a Hashtable lookup with either one finds the
   * same entry.
   */
  static final String ALT_CODE_KEY = "Code";
  static final String ALT_DATA_KEY = "Data";
  static final String ALT_ACTOR_NR_KEY = "ActorNr";
  static final String ALT_USERNAME_KEY = "Username";
  static final String ALT_WHO_KEY = "Who";
  static final String ALT_POLL_FREQ_KEY = "PollFreq";
  static final String ALT_POLL_IDLE_KEY = "PollIdle";
  static final String ALT_POLL_MULT_KEY = "PollMult";
  static final String ALT_COUNT_KEY = "Count";
  static final String ALT_ASID_KEY = "ASID";
  static final String ALT_NUM_BUD_KEY = "NumBud";
  static final String ALT_NUM_BUD_ON_KEY = "NumBudOn";
  static final String ALT_NUM_INV_KEY = "NumInv";

  /**
   * An implementer must define all 23 methods, even the ones it ignores, since none has a body.
   */
  public abstract void handleTable(int id, Hashtable table);

  /**
   * handleNetworkStatus, handleIntPairAlt and handleIntInt share the (int, int) shape, so only the
   * method called tells these cases apart.
   */
  public abstract void handleNetworkStatus(int id, int value);

  /**
   * Carries the id alone; despite the name, no int value follows. handleByte, handleCode and
   * handleChar likewise carry only the id.
   */
  public abstract void handleInt(int id);

  public abstract void handleByte(int id);

  /**
   * handleStringArray, handleTaggedStrings and handleStrings all take an id and a String array.
   */
  public abstract void handleStringArray(int id, String[] values);

  public abstract void handleString(int id, String value);

  public abstract void handleTaggedStrings(int id, String[] values);

  public abstract void handleIntPairAlt(int id, int value);

  public abstract void handleBytes(int id, byte[] data);

  public abstract void handleTry(int id);

  public abstract void handleEmpty(int id);

  public abstract void handleCode(int id);

  public abstract void handleStrings(int id, String[] values);

  public abstract void handleNew(int id);

  public abstract void handleCase(int id);

  public abstract void handleFor(int id);

  public abstract void handleChar(int id);

  /**
   * The only callback with four payload values: two single bytes, then a string array and a byte
   * array.
   */
  public abstract void handleComposite(int id, byte first, byte second, String[] values, byte[] data);

  /**
   * flag is a single byte that arrives alongside one string.
   */
  public abstract void handleStringByte(int id, String value, byte flag);

  /**
   * The value arrives as a short, in the range -32768 to 32767.
   */
  public abstract void handleShort(int id, short value);

  public abstract void handleIntInt(int id, int value);

  public abstract void handleDo(int id);

  /**
   * value is a primitive boolean, so unlike the array and table payloads it can never be null.
   */
  public abstract void handleBoolean(int id, boolean value);
}
