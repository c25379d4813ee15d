/*
 * Assigns an int kind code to each token a scanner distinguishes, and tokenImage gives the
 * printable text for each code at the same index. Codes 11 to 201 stand for fixed upper-case
 * words, where trailing hyphens, spaces or colons are part of the text. Codes 202 to 204 are named
 * patterns, and 1 to 10 have no named constant. Code 0 is end of input.
 */
package com.melvatra.connect.imports.filters.vsam.idcams;

/**
 * A class that implements this interface can use the constants directly; all fields are implicitly
 * public static final.
 */
public interface IdcamsConstants {
  /**
   * Kind of the end-of-input token; tokenImage[0] is "<EOF>".
   */
  public int EOF = 0;
  /**
   * Kinds 11 to 23 match a word with a trailing hyphen, e.g. AIX_ATTR is "AIX-". Kinds 24 to 37
   * match the same words with a trailing space, e.g. AIX is "AIX ".
   */
  public int AIX_ATTR = 11;
  public int ALIAS_ATTR = 12;
  public int CLUSTER_ATTR = 13;
  public int DATA_ATTR = 14;
  public int GDG_ATTR = 15;
  public int INDEX_ATTR = 16;
  public int NONVSAM_ATTR = 17;
  public int PAGESPACE_ATTR = 18;
  public int PATH_ATTR = 19;
  public int SPACE_ATTR = 20;
  public int USERCATALOG_ATTR = 21;
  public int TAPELIBRARY_ATTR = 22;
  public int TAPEVOLUME_ATTR = 23;
  public int AIX = 24;
  public int ALIAS = 25;
  public int CLUSTER = 26;
  public int DATA = 27;
  /**
   * Matches the two-word text "GDG BASE" with no trailing space, unlike GDG at 29, which is "GDG
   * ".
   */
  public int GDG_BASE = 28;
  public int GDG = 29;
  public int INDEX = 30;
  public int NONVSAM = 31;
  public int PAGESPACE = 32;
  public int PATH = 33;
  public int SPACE = 34;
  public int USERCATALOG = 35;
  public int TAPELIBRARY = 36;
  public int TAPEVOLUME = 37;
  /**
   * Matches "IN-CAT " including its trailing space.
   */
  public int IN_CAT = 38;
  public int HISTORY = 39;
  public int CREATION = 40;
  public int DATASET_OWNER = 41;
  public int OWNER_IDENT = 42;
  public int EXPIRATION = 43;
  public int RELEASE = 44;
  public int STATUS = 45;
  public int ROLLED_OFF = 46;
  public int OAMDATA = 47;
  public int DIRECTORYTOKEN = 48;
  public int RLSDATA = 49;
  public int FRLOG = 50;
  public int LOG = 51;
  public int LOGSTREAMID = 52;
  /**
   * Kinds 53 to 59 are multi-word texts with inner spaces, e.g. RECOVERY_REQUIRED is "RECOVERY
   * REQUIRED" and SMS_MANAGED is "SMS MANAGED".
   */
  public int RECOVERY_REQUIRED = 53;
  public int RECOVERY_TIMESTAMP_LOCAL = 54;
  public int RECOVERY_TIMESTAMP_GMT = 55;
  /**
   * Matches "RECOVERY TIMESTAMP-" with a hyphen, so it parts from the LOCAL and GMT forms at 54
   * and 55 after the second word.
   */
  public int RECOVERY_TIMESTAMP = 56;
  public int RLS_IN_USE = 57;
  public int VSAM_QUIESCED = 58;
  public int SMS_MANAGED = 59;
  public int SMSDATA = 60;
  public int BWO_STATUS = 61;
  public int BWO_TIMESTAMP = 62;
  /**
   * Matches "BWO-" with a hyphen, apart from the spaced forms "BWO STATUS" and "BWO TIMESTAMP"
   * just above.
   */
  public int BWO = 63;
  public int STORAGECLASS = 64;
  public int MANAGEMENTCLASS = 65;
  public int DATACLASS = 66;
  public int LBACKUP = 67;
  public int ACCOUNT_INFO = 68;
  public int DSNTYPE = 69;
  public int ASSOCIATIONS = 70;
  /**
   * PGSPC and UCAT also include a trailing hyphen: "PGSPC-" and "UCAT-".
   */
  public int PGSPC = 71;
  public int UCAT = 72;
  public int STATISTICS = 73;
  public int COMP_USER_DATA_SIZE = 74;
  /**
   * Underscore names can stand for other signs: FREESPACE_CI is "FREESPACE-%CI" and FREESPACE_CA
   * is "FREESPACE-%CA".
   */
  public int FREESPACE_CI = 75;
  public int FREESPACE_CA = 76;
  public int FREESPC = 77;
  /**
   * Matches "INDEX:" with a colon. This is a separate kind from INDEX (30, "INDEX ") and
   * INDEX_ATTR (16, "INDEX-").
   */
  public int STAT_INDEX = 78;
  /**
   * Matches "ENTRIES/SECT". Other slash texts follow the same naming, e.g. CI_CA is "CI/CA" and
   * RECORDS_CI is "RECORDS/CI".
   */
  public int ENTRIES_SECT = 79;
  public int HI_LEVEL_RBA = 80;
  public int LEVELS = 81;
  public int SEQ_SET_RBA = 82;
  /**
   * EXCPS and EXCP are distinct kinds whose texts differ only by the final S.
   */
  public int EXCPS = 83;
  public int EXCP = 84;
  /**
   * Matches "EXTENTS-"; VOL_EXTENTS at 176 is the colon form "EXTENTS:".
   */
  public int EXTENTS = 85;
  public int REC_DELETED = 86;
  public int REC_INSERTED = 87;
  public int REC_RETRIEVED = 88;
  public int REC_TOTAL = 89;
  public int REC_UPDATED = 90;
  public int SPLITS_CA = 91;
  public int SPLITS_CI = 92;
  /**
   * Matches "SYSTEM-TIMESTAMP:" including its colon.
   */
  public int SYSTEM_TIMESTAMP = 93;
  public int USER_DATA_SIZE = 94;
  public int ATTRIBUTES = 95;
  /**
   * ACT_DIC_TOKEN and ACT_DICT_TOKEN are separate kinds for "ACT-DIC-TOKEN" and "ACT-DICT-TOKEN".
   */
  public int ACT_DIC_TOKEN = 96;
  public int ACT_DICT_TOKEN = 97;
  public int AVGLRECL = 98;
  public int AXRKP = 99;
  public int BIND = 100;
  public int BUFND = 101;
  public int BUFNI = 102;
  public int BUFSPACE = 103;
  public int CCSID = 104;
  public int CI_CA = 105;
  public int CISIZE = 106;
  /**
   * Matches "COMP-FORMT" spelled exactly as shown.
   */
  public int COMP_FORMT = 107;
  public int CYLFAULT = 108;
  public int DSTGWAIT = 109;
  public int ERASE = 110;
  public int EXCPEXIT = 111;
  public int EXT_ADDR = 112;
  public int EXTENDED = 113;
  public int ICFCATALOG = 114;
  public int IMBED = 115;
  public int INDEXED = 116;
  public int INH_UPDATE = 117;
  public int KEYLEN = 118;
  public int LINEAR = 119;
  public int MAXLRECL = 120;
  public int MAXRECS = 121;
  public int NOECSHARE = 122;
  public int NOERASE = 123;
  public int NOIMBED = 124;
  public int NONINDEXED = 125;
  public int NONSPANNED = 126;
  public int NONUNIQKEY = 127;
  public int NOREPLICAT = 128;
  public int NOREUSE = 129;
  public int NOSWAP = 130;
  public int NOTRKOVFL = 131;
  public int NOUPDATE = 132;
  public int NOUPGRADE = 133;
  public int NOTUSABLE = 134;
  public int NOWRITECHK = 135;
  public int NUMBERED = 136;
  public int ORDERED = 137;
  public int RECORDS_CI = 138;
  public int RECOVERY = 139;
  public int REPLICATE = 140;
  public int REUSE = 141;
  public int RKP = 142;
  /**
   * The only kind before 202 whose image is a named pattern, "<SHROPTNS>", rather than quoted
   * literal text, like IDENTIFIER, LETTER and DIGIT at the end.
   */
  public int SHROPTNS = 143;
  public int SIZES_VALID = 144;
  public int SPANNED = 145;
  public int SPEED = 146;
  public int STRIPE_COUNT = 147;
  public int STRNO = 148;
  public int SWAP = 149;
  public int TEMP_EXP = 150;
  public int TRKOVFL = 151;
  public int UNIQUE = 152;
  public int UNIQUEKEY = 153;
  public int UNORDERED = 154;
  public int UPDATE = 155;
  public int UPGRADE = 156;
  public int WRITECHECK = 157;
  public int EMPTY = 158;
  public int LIMIT = 159;
  /**
   * NOEMPTY and NOSCRATCH are kinds of their own, not EMPTY and SCRATCH with a prefix.
   */
  public int NOEMPTY = 160;
  public int NOSCRATCH = 161;
  public int SCRATCH = 162;
  public int TEXT = 163;
  public int ALLOCATION = 164;
  /**
   * Hyphenated texts map to underscore names, e.g. HI_A_RBA is "HI-A-RBA" and HI_U_RBA is
   * "HI-U-RBA".
   */
  public int HI_A_RBA = 165;
  public int HI_U_RBA = 166;
  public int SPACE_PRI = 167;
  public int SPACE_SEC = 168;
  public int SPACE_TYPE = 169;
  public int VOLUME = 170;
  /**
   * VOLUMES is a separate kind from VOLUME just above.
   */
  public int VOLUMES = 171;
  /**
   * Matches "BYTES/TRACK". PHYRECS_TRK and TRACKS_CA below are likewise "PHYRECS/TRK" and
   * "TRACKS/CA".
   */
  public int BYTES_TRACK = 172;
  public int DEVTYPE = 173;
  public int EXTENT_NUMBER = 174;
  public int EXTENT_TYPE = 175;
  public int VOL_EXTENTS = 176;
  public int HIGH_CCHH = 177;
  public int HIGH_RBA = 178;
  public int LOW_CCHH = 179;
  public int LOW_RBA = 180;
  public int TRACKS = 181;
  public int HIGH_KEY = 182;
  public int HI_KEY_RBA = 183;
  public int LOW_KEY = 184;
  public int PHYRECS_TRK = 185;
  public int PHYREC_SIZE = 186;
  public int TRACKS_CA = 187;
  public int VOLFLAG = 188;
  public int VOLSER = 189;
  public int FSEQN = 190;
  public int PROTECTION = 191;
  /**
   * Matches "PROTECTION-PSWD", a separate kind from PROTECTION at 191.
   */
  public int PROTECTION_PSWD = 192;
  public int ATTEMPTS = 193;
  public int CODE = 194;
  public int CONTROLPW = 195;
  public int MASTERPW = 196;
  public int RACF = 197;
  public int READPW = 198;
  public int UPDATEPW = 199;
  public int USAR = 200;
  public int USVR = 201;
  /**
   * Kinds 202 to 204 are the named patterns <IDENTIFIER>, <LETTER> and <DIGIT>, the last codes in
   * the table.
   */
  public int IDENTIFIER = 202;
  public int LETTER = 203;
  public int DIGIT = 204;

  /**
   * Stands apart from the kind codes and has no tokenImage entry of its own; its value 0 is the
   * same as EOF.
   */
  public int DEFAULT = 0;

  /**
   * Indexed by kind code, so tokenImage[k] is the text for kind k, with 205 entries from 0 to 204.
   * Quoted entries are literal text and angle-bracket entries are named patterns. Entries 1 to 7
   * are space, tab, newline, carriage return, ">", "=" and "-", and 8 to 10 carry only a generic
   * label.
   */
  public String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\">\"",
    "\"=\"",
    "\"-\"",
    "<token of kind 8>",
    "<token of kind 9>",
    "<token of kind 10>",
    "\"AIX-\"",
    "\"ALIAS-\"",
    "\"CLUSTER-\"",
    "\"DATA-\"",
    "\"GDG-\"",
    "\"INDEX-\"",
    "\"NONVSAM-\"",
    "\"PAGESPACE-\"",
    "\"PATH-\"",
    "\"SPACE-\"",
    "\"USERCATALOG-\"",
    "\"TAPELIBRARY-\"",
    "\"TAPEVOLUME-\"",
    "\"AIX \"",
    "\"ALIAS \"",
    "\"CLUSTER \"",
    "\"DATA \"",
    "\"GDG BASE\"",
    "\"GDG \"",
    "\"INDEX \"",
    "\"NONVSAM \"",
    "\"PAGESPACE \"",
    "\"PATH \"",
    "\"SPACE \"",
    "\"USERCATALOG \"",
    "\"TAPELIBRARY \"",
    "\"TAPEVOLUME \"",
    "\"IN-CAT \"",
    "\"HISTORY\"",
    "\"CREATION\"",
    "\"DATASET-OWNER\"",
    "\"OWNER-IDENT\"",
    "\"EXPIRATION\"",
    "\"RELEASE\"",
    "\"STATUS\"",
    "\"ROLLED-OFF\"",
    "\"OAMDATA\"",
    "\"DIRECTORYTOKEN\"",
    "\"RLSDATA\"",
    "\"FRLOG\"",
    "\"LOG\"",
    "\"LOGSTREAMID\"",
    "\"RECOVERY REQUIRED\"",
    "\"RECOVERY TIMESTAMP LOCAL\"",
    "\"RECOVERY TIMESTAMP GMT\"",
    "\"RECOVERY TIMESTAMP-\"",
    "\"RLS IN USE\"",
    "\"VSAM QUIESCED\"",
    "\"SMS MANAGED\"",
    "\"SMSDATA\"",
    "\"BWO STATUS\"",
    "\"BWO TIMESTAMP\"",
    "\"BWO-\"",
    "\"STORAGECLASS\"",
    "\"MANAGEMENTCLASS\"",
    "\"DATACLASS\"",
    "\"LBACKUP\"",
    "\"ACCOUNT-INFO\"",
    "\"DSNTYPE\"",
    "\"ASSOCIATIONS\"",
    "\"PGSPC-\"",
    "\"UCAT-\"",
    "\"STATISTICS\"",
    "\"COMP-USER-DATA-SIZE\"",
    "\"FREESPACE-%CI\"",
    "\"FREESPACE-%CA\"",
    "\"FREESPC\"",
    "\"INDEX:\"",
    "\"ENTRIES/SECT\"",
    "\"HI-LEVEL-RBA\"",
    "\"LEVELS\"",
    "\"SEQ-SET-RBA\"",
    "\"EXCPS\"",
    "\"EXCP\"",
    "\"EXTENTS-\"",
    "\"REC-DELETED\"",
    "\"REC-INSERTED\"",
    "\"REC-RETRIEVED\"",
    "\"REC-TOTAL\"",
    "\"REC-UPDATED\"",
    "\"SPLITS-CA\"",
    "\"SPLITS-CI\"",
    "\"SYSTEM-TIMESTAMP:\"",
    "\"USER-DATA-SIZE\"",
    "\"ATTRIBUTES\"",
    "\"ACT-DIC-TOKEN\"",
    "\"ACT-DICT-TOKEN\"",
    "\"AVGLRECL\"",
    "\"AXRKP\"",
    "\"BIND\"",
    "\"BUFND\"",
    "\"BUFNI\"",
    "\"BUFSPACE\"",
    "\"CCSID\"",
    "\"CI/CA\"",
    "\"CISIZE\"",
    "\"COMP-FORMT\"",
    "\"CYLFAULT\"",
    "\"DSTGWAIT\"",
    "\"ERASE\"",
    "\"EXCPEXIT\"",
    "\"EXT-ADDR\"",
    "\"EXTENDED\"",
    "\"ICFCATALOG\"",
    "\"IMBED\"",
    "\"INDEXED\"",
    "\"INH-UPDATE\"",
    "\"KEYLEN\"",
    "\"LINEAR\"",
    "\"MAXLRECL\"",
    "\"MAXRECS\"",
    "\"NOECSHARE\"",
    "\"NOERASE\"",
    "\"NOIMBED\"",
    "\"NONINDEXED\"",
    "\"NONSPANNED\"",
    "\"NONUNIQKEY\"",
    "\"NOREPLICAT\"",
    "\"NOREUSE\"",
    "\"NOSWAP\"",
    "\"NOTRKOVFL\"",
    "\"NOUPDATE\"",
    "\"NOUPGRADE\"",
    "\"NOTUSABLE\"",
    "\"NOWRITECHK\"",
    "\"NUMBERED\"",
    "\"ORDERED\"",
    "\"RECORDS/CI\"",
    "\"RECOVERY\"",
    "\"REPLICATE\"",
    "\"REUSE\"",
    "\"RKP\"",
    "<SHROPTNS>",
    "\"SIZES-VALID\"",
    "\"SPANNED\"",
    "\"SPEED\"",
    "\"STRIPE-COUNT\"",
    "\"STRNO\"",
    "\"SWAP\"",
    "\"TEMP-EXP\"",
    "\"TRKOVFL\"",
    "\"UNIQUE\"",
    "\"UNIQUEKEY\"",
    "\"UNORDERED\"",
    "\"UPDATE\"",
    "\"UPGRADE\"",
    "\"WRITECHECK\"",
    "\"EMPTY\"",
    "\"LIMIT\"",
    "\"NOEMPTY\"",
    "\"NOSCRATCH\"",
    "\"SCRATCH\"",
    "\"TEXT\"",
    "\"ALLOCATION\"",
    "\"HI-A-RBA\"",
    "\"HI-U-RBA\"",
    "\"SPACE-PRI\"",
    "\"SPACE-SEC\"",
    "\"SPACE-TYPE\"",
    "\"VOLUME\"",
    "\"VOLUMES\"",
    "\"BYTES/TRACK\"",
    "\"DEVTYPE\"",
    "\"EXTENT-NUMBER\"",
    "\"EXTENT-TYPE\"",
    "\"EXTENTS:\"",
    "\"HIGH-CCHH\"",
    "\"HIGH-RBA\"",
    "\"LOW-CCHH\"",
    "\"LOW-RBA\"",
    "\"TRACKS\"",
    "\"HIGH-KEY\"",
    "\"HI-KEY-RBA\"",
    "\"LOW-KEY\"",
    "\"PHYRECS/TRK\"",
    "\"PHYREC-SIZE\"",
    "\"TRACKS/CA\"",
    "\"VOLFLAG\"",
    "\"VOLSER\"",
    "\"FSEQN\"",
    "\"PROTECTION\"",
    "\"PROTECTION-PSWD\"",
    "\"ATTEMPTS\"",
    "\"CODE\"",
    "\"CONTROLPW\"",
    "\"MASTERPW\"",
    "\"RACF\"",
    "\"READPW\"",
    "\"UPDATEPW\"",
    "\"USAR\"",
    "\"USVR\"",
    "<IDENTIFIER>",
    "<LETTER>",
    "<DIGIT>",
  };

}
