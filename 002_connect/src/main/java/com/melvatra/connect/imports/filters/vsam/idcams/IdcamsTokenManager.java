package com.melvatra.connect.imports.filters.vsam.idcams;

import java.io.PrintStream;

/**
 * Implements IdcamsConstants, so its members are in scope here without qualification; all scanning
 * state is held in instance fields of this class and in its static tables.
 */
public class IdcamsTokenManager implements IdcamsConstants
{
    /**
     * Destination for diagnostic output; it starts as System.out and setDebugStream replaces it
     * with whatever stream is passed, null included.
     */
    public PrintStream debugStream = System.out;
    public void setDebugStream(PrintStream ds) { debugStream = ds; }
/**
 * Called when the keyword chain stops after position pos (the index, from 0, of the last character
 * it accepted) with active0 to active3 still naming the candidate keyword kinds; it decides
 * whether the characters read so far can go on as free text instead. It returns the NFA state to
 * resume in, or -1 when none applies, and on most paths that return a state it also records kind
 * 202 ending at some position. jjStartNfa_0 uses the returned state; at end of input the chain
 * methods call this only for the recording and ignore the state.
 */
private final int jjStopStringLiteralDfa_0(int pos, long active0, long active1, long active2, long active3)
{
   // Each case tests the candidate masks against fixed groups of kinds; the tests are nested, so
   // an inner test runs only when every outer group is empty, and the first group that still holds
   // a candidate bit picks the resume state and how far kind 202 reaches.
   switch (pos)
   {
      // One character has matched. Here jjmatchedPos is not written at all, so kind 202 is
      // recorded at the 0 that getNextToken stored just before the scan, which is the single
      // character already read.
      case 0:
         if ((active0 & 0x1800200400100000L) == 0L && (active1 & 0x38040201L) == 0L &&
            (active2 & 0x384003f0000L) == 0L)
         {
            if ((active0 & 0x4040010000L) == 0L && (active1 & 0x3c000000004000L) == 0L)
            {
               if ((active0 & 0x3000c00000L) == 0L && (active2 & 0x820000800c00000L) == 0L)
               {
                  // Kinds 1 to 7 (bits 1 to 7 of active0, mask 0xfe) resume in state 76 without
                  // recording a kind, so any match from there must come from the NFA itself.
                  if ((active0 & 0xfeL) != 0L)
                     return 76;
                  if ((active0 & 0x18000000000000L) == 0L && (active1 & 0x80000000020008L) == 0L &&
                     (active2 & 0x118000080000000L) == 0L)
                  {
                     // A test written as (active1 & ~M) == 0 holds only when every candidate in
                     // active1 lies inside M; -1 is returned only when all four tests find no
                     // candidate outside the groups that were handled above.
                     if ((active0 & 0xe7e7df8bbf2ef800L) == 0L && (active1 & ~0xbc000038064209L) == 0L &&
                        (active2 & 0xf6c7fc737f007fffL) == 0L && (active3 & 0x3ffL) == 0L)
                        return -1;
                     // Records kind 202 for the one character and resumes in state 78, which can
                     // accept kind 202 for the next character directly and also keeps the skipping
                     // states 48 and 63 alive.
                     jjmatchedKind = 202;
                     return 78;
                  }
                  jjmatchedKind = 202;
                  return 77;
               }
               jjmatchedKind = 202;
               return 35;
            }
            jjmatchedKind = 202;
            return 46;
         }
         jjmatchedKind = 202;
         return 73;
      // Two characters (positions 0 and 1) have matched; from here on the position is written
      // together with the kind, because the NFA may already have changed jjmatchedPos on earlier
      // paths.
      case 1:
         if ((active0 & 0xfdfdfffff9ffc800L) == 0L && (active1 & ~0x80000000000000L) == 0L &&
            (active2 & ~0x1080008000L) == 0L && (active3 & 0x3ffL) == 0L)
         {
            if ((active0 & 0x202000006003000L) == 0L && (active2 & 0x1000000000L) == 0L)
            {
               if ((active1 & 0x80000000000000L) == 0L && (active2 & 0x80000000L) == 0L)
                  return -1;
               jjmatchedKind = 202;
               jjmatchedPos = 1;
               return 79;
            }
            jjmatchedKind = 202;
            jjmatchedPos = 1;
            return 77;
         }
         jjmatchedKind = 202;
         jjmatchedPos = 1;
         return 78;
      // Three characters have matched; inner branches now guard the recording so that a keyword
      // already completed at this length is kept.
      case 2:
         if ((active0 & ~0x1c5040020017ffL) == 0L && (active1 & ~0x100018010000L) == 0L &&
            (active2 & 0xcf7ff38fffff3fffL) == 0L && (active3 & 0x3ffL) == 0L)
         {
            if ((active0 & 0x18000000000000L) == 0L && (active2 & 0x4000L) == 0L)
            {
               if ((active0 & 0x2001000L) != 0L)
               {
                  // The guard leaves a match already recorded at position 2 untouched; kind 51 is
                  // recorded this way in jjMoveStringLiteralDfa2_0 while the chain looks for a
                  // longer keyword, so when that longer keyword fails here, kind 51 remains the
                  // result instead of kind 202.
                  if (jjmatchedPos != 2)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 2;
                  }
                  return 79;
               }
               if ((active0 & 0x4500000000000L) == 0L && (active1 & 0x100018000000L) == 0L &&
                  (active2 & 0x30000c1000000000L) == 0L)
               {
                  if ((active0 & 0x4000000000L) == 0L && (active1 & 0x10000L) == 0L &&
                     (active2 & 0x80006000000000L) == 0L)
                     return -1;
                  // This branch records kind 202 only up to position 1 and only if nothing at
                  // position 1 or beyond is recorded yet, so a longer match found earlier is never
                  // shortened; the same rule holds for every "< N" guard below.
                  if (jjmatchedPos < 1)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 1;
                  }
                  return 76;
               }
               if (jjmatchedPos != 2)
               {
                  jjmatchedKind = 202;
                  jjmatchedPos = 2;
               }
               return 77;
            }
            // State 78 is returned with jjmatchedKind and jjmatchedPos left as they are, so
            // whatever the scan recorded before stays the result unless the NFA finds something
            // longer.
            return 78;
         }
         // Worked case: input that ends right after "AIX" leaves bits 11 and 24 of active0 as
         // candidates; bit 11 lies outside 0x1c5040020017ffL, so the test at the top of this case
         // fails and this branch records kind 202 ending at position 2, which getNextToken returns
         // as a three-character token whose image comes from the input.
         if (jjmatchedPos != 2)
         {
            jjmatchedKind = 202;
            jjmatchedPos = 2;
         }
         return 78;
      // Four characters have matched; the masks now include active3, where kinds 192 to 202 live.
      case 3:
         if ((active0 & 0x15f7bfbfceff7000L) == 0L && (active1 & 0xfe9e7fe8e022ffffL) == 0L &&
            (active2 & 0xfe67ff97ffdf2fffL) == 0L && (active3 & 0xdbL) == 0L)
         {
            if ((active1 & 0x801000180000L) == 0L && (active2 & 0x800200000L) == 0L && (active3 & 0x324L) == 0L)
            {
               if ((active0 & 0x400000000000L) == 0L && (active1 & 0x140000400000000L) == 0L &&
                  (active2 & 0x1000L) == 0L)
               {
                  // Kinds in 0x18000000L of active1 resume in state 79, which can branch into the
                  // fixed chain at state 60 as well as accept kind 202.
                  if ((active1 & 0x18000000L) != 0L)
                  {
                     if (jjmatchedPos != 3)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 3;
                     }
                     return 79;
                  }
                  // Bit 16 of active1 (kind 80) resumes in state 80, which never accepts kind 202
                  // itself, while kind 202 is still recorded as covering only positions 0 and 1.
                  if ((active1 & 0x10000L) != 0L)
                  {
                     if (jjmatchedPos < 1)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 1;
                     }
                     return 80;
                  }
                  if ((active0 & 0x6a00000000000000L) == 0L && (active1 & 0x21000307c40000L) == 0L &&
                     (active2 & 0x118000000000000L) == 0L)
                  {
                     if ((active0 & 0x4000000000L) == 0L && (active2 & 0x80006000000000L) == 0L)
                     {
                        // These kinds resume in state 76 with nothing recorded here; state 76
                        // itself accepts no kind, it only starts the skipping states and the jump
                        // into the chain at 62.
                        if ((active0 & 0x8000000031008800L) != 0L)
                           return 76;
                        return -1;
                     }
                     if (jjmatchedPos < 1)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 1;
                     }
                     return 76;
                  }
                  if (jjmatchedPos < 2)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 2;
                  }
                  return 76;
               }
               if (jjmatchedPos != 3)
               {
                  jjmatchedKind = 202;
                  jjmatchedPos = 3;
               }
               return 77;
            }
            return 78;
         }
         if (jjmatchedPos != 3)
         {
            jjmatchedKind = 202;
            jjmatchedPos = 3;
         }
         return 78;
      // Five characters have matched; the nesting repeats the groups used at position 3, so a
      // candidate keeps the same resume state and recorded length as long as it stays in its
      // group.
      case 4:
         if ((active0 & 0x400000000000000L) == 0L && (active1 & 0x80040000400L) == 0L &&
            (active2 & 0x46000000400000L) == 0L)
         {
            if ((active0 & 0x1000400000L) == 0L && (active1 & 0x20000L) == 0L &&
               (active2 & 0x1000000000000000L) == 0L)
            {
               // Bit 12 of active2 (kind 140) resumes in state 79 and records kind 202 over all
               // five characters.
               if ((active2 & 0x1000L) != 0L)
               {
                  jjmatchedKind = 202;
                  jjmatchedPos = 4;
                  return 79;
               }
               // As in earlier cases, -1 needs every candidate in active1 to lie inside the listed
               // mask, checked by the complement test.
               if ((active0 & 0x11f3ffadc6b73000L) == 0L && (active1 & ~0x294b7b47df0500L) == 0L &&
                  (active2 & 0xae21ff973f8b0fffL) == 0L && (active3 & 0xdbL) == 0L)
               {
                  if ((active0 & 0x4000000000000L) == 0L && (active1 & 0x8436800080000L) == 0L &&
                     (active2 & 0x40000000c0142000L) == 0L)
                  {
                     if ((active0 & 0x6a00000000000000L) == 0L && (active1 & 0x21000307c40000L) == 0L &&
                        (active2 & 0x118000000000000L) == 0L)
                     {
                        if ((active0 & 0x4000000000L) == 0L && (active1 & 0x10000L) == 0L &&
                           (active2 & 0x80006000000000L) == 0L)
                        {
                           if ((active0 & 0x218084000L) == 0L && (active1 & 0x100L) == 0L)
                              return -1;
                           return 76;
                        }
                        if (jjmatchedPos < 1)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 1;
                        }
                        return 76;
                     }
                     if (jjmatchedPos < 2)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 2;
                     }
                     return 76;
                  }
                  return 78;
               }
               // Records kind 202 over all five characters and resumes in state 78.
               jjmatchedKind = 202;
               jjmatchedPos = 4;
               return 78;
            }
            jjmatchedKind = 202;
            jjmatchedPos = 4;
            return 77;
         }
         if (jjmatchedPos < 3)
         {
            jjmatchedKind = 202;
            jjmatchedPos = 3;
         }
         return 76;
      // Six characters have matched; the outermost test decides first whether the matched text is
      // treated as a provisional kind-202 run at all.
      case 5:
         if ((active0 & 0x452111000L) == 0L && (active1 & 0x80L) == 0L && (active2 & 0x38000000000L) == 0L)
         {
            if ((active0 & 0x11f3dba984a62000L) == 0L && (active1 & ~0xe94f7b47df4584L) == 0L &&
               (active2 & 0x9601f017348a1ffaL) == 0L && (active3 & 0x1bL) == 0L)
            {
               if ((active0 & 0x200000000000L) == 0L && (active1 & 0xc0040000024000L) == 0L &&
                  (active2 & 0x28200c000b000004L) == 0L && (active3 & 0xc0L) == 0L)
               {
                  if ((active0 & 0x6a00000000000000L) == 0L && (active1 & 0x21000307c40000L) == 0L &&
                     (active2 & 0x118000000000000L) == 0L)
                  {
                     // The "!= 5" guard only writes when no match ends exactly at position 5, so a
                     // keyword completed at that length keeps its kind.
                     if ((active0 & 0x1000400000L) != 0L)
                     {
                        if (jjmatchedPos != 5)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 5;
                        }
                        return 79;
                     }
                     if ((active0 & 0x400000000000000L) == 0L && (active1 & 0x80040000400L) == 0L &&
                        (active2 & 0x46000000400000L) == 0L)
                     {
                        // Kinds 66 (bit 2 of active1) and 128 (bit 0 of active2) steer to state
                        // 77, one of the states that accept kind 202 directly.
                        if ((active1 & 4L) == 0L && (active2 & 1L) == 0L)
                        {
                           if ((active0 & 0x4000000000L) == 0L && (active1 & 0x10000L) == 0L &&
                              (active2 & 0x80006000000000L) == 0L)
                           {
                               if ((active0 & 0x40000000000L) == 0L && (active2 & 0x10000L) == 0L)
                                   return -1;
                               if (jjmatchedPos < 4)
                               {
                                   jjmatchedKind = 202;
                                   jjmatchedPos = 4;
                               }
                               return 76;
                           }
                           if (jjmatchedPos < 1)
                           {
                              jjmatchedKind = 202;
                              jjmatchedPos = 1;
                           }
                           return 76;
                        }
                        if (jjmatchedPos != 5)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 5;
                        }
                        return 77;
                     }
                     if (jjmatchedPos < 3)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 3;
                     }
                     return 76;
                  }
                  if (jjmatchedPos < 2)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 2;
                  }
                  return 76;
               }
               return 78;
            }
            if (jjmatchedPos != 5)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 5;
            }
            return 78;
         }
         // Candidates in the outermost groups resume in state 76 with nothing recorded, so only a
         // later NFA match can produce a token from these characters.
         return 76;
      // Seven characters have matched; more groups are separated here because more keywords share
      // their first six characters.
      case 6:
         if ((active0 & 0x4010000000L) == 0L && (active2 & 0x110038000000000L) == 0L)
         {
            if ((active0 & 0x2000800000L) == 0L && (active1 & 0x100000000000L) == 0L && (active3 & 0x8L) == 0L)
            {
               if ((active0 & 0x1002908000000000L) == 0L && (active1 & 0x1a10000000002028L) == 0L &&
                  (active2 & 0x1000280510020202L) == 0L)
               {
                  // Bit 23 of active2 (kind 151) resumes in state 77 with nothing recorded at this
                  // point.
                  if ((active2 & 0x800000L) != 0L)
                     return 77;
                  if ((active0 & 0x6a00000000000000L) == 0L && (active1 & 0x21000307840000L) == 0L &&
                     (active2 & 0x8000000000000L) == 0L)
                  {
                     if ((active0 & 0x400000000000L) == 0L && (active1 & 0x38000000L) == 0L &&
                        (active2 & 0x400c00000080000L) == 0L)
                     {
                        if ((active0 & 0x400000000000000L) == 0L && (active1 & 0x80040000400L) == 0L &&
                           (active2 & 0x46000000400000L) == 0L)
                        {
                           if ((active0 & 0x1f10b1984662000L) == 0L && (active1 & 0xe506a08480209a57L) == 0L &&
                              (active2 & 0x8a01101226001df8L) == 0L && (active3 & 0x93L) == 0L)
                           {
                              // Bit 22 of active1 (kind 86) resumes in state 80 with kind 202
                              // covering at most positions 0 to 2.
                              if ((active1 & 0x400000L) != 0L)
                              {
                                 if (jjmatchedPos < 2)
                                 {
                                    jjmatchedKind = 202;
                                    jjmatchedPos = 2;
                                 }
                                 return 80;
                              }
                              // Bit 0 of active2 (kind 128) records kind 202 over all seven
                              // characters and resumes in state 79.
                              if ((active2 & 1L) != 0L)
                              {
                                 jjmatchedKind = 202;
                                 jjmatchedPos = 6;
                                 return 79;
                              }
                              if ((active1 & 0x10000L) == 0L && (active2 & 0x80006000000000L) == 0L)
                              {
                                 if ((active0 & 0x40000000000L) == 0L && (active2 & 0x10000L) == 0L)
                                     return -1;
                                 if (jjmatchedPos < 4)
                                 {
                                     jjmatchedKind = 202;
                                     jjmatchedPos = 4;
                                 }
                                 return 76;
                              }
                              if (jjmatchedPos < 1)
                              {
                                 jjmatchedKind = 202;
                                 jjmatchedPos = 1;
                              }
                              return 76;
                           }
                           jjmatchedKind = 202;
                           jjmatchedPos = 6;
                           return 78;
                        }
                        if (jjmatchedPos < 3)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 3;
                        }
                        return 76;
                     }
                     if (jjmatchedPos < 5)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 5;
                     }
                     return 76;
                  }
                  if (jjmatchedPos < 2)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 2;
                  }
                  return 76;
               }
               return 78;
            }
            // Records kind 202 over all seven characters and resumes in state 77.
            jjmatchedKind = 202;
            jjmatchedPos = 6;
            return 77;
         }
         return 76;
      // Eight characters have matched; the same nesting continues, with position 7 as the longest
      // kind-202 record.
      case 7:
         if ((active0 & 0x94022000L) == 0L && (active1 & 0x1000000200000L) == 0L &&
            (active2 & 0x4c03e000400000L) == 0L)
         {
            if ((active0 & 0x1e0010000000000L) == 0L && (active1 & 0x2b08000000000L) == 0L &&
               (active2 & 0x1000000000910L) == 0L && (active3 & 0x92L) == 0L)
            {
               // Kinds 98 and 120 resume in state 77 with nothing recorded, matching the state
               // that jjMoveStringLiteralDfa7_0 uses when either completes on its eighth
               // character.
               if ((active1 & 0x100000400000000L) != 0L)
                  return 77;
               if ((active0 & 0x6a00000000000000L) == 0L && (active1 & 0x20000307c40000L) == 0L)
               {
                  if ((active0 & 0x400000000000L) == 0L && (active1 & 0x38000000L) == 0L &&
                     (active2 & 0x400c00000080000L) == 0L)
                  {
                     if ((active1 & 0x10000L) != 0L)
                     {
                        if (jjmatchedPos < 1)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 1;
                        }
                        return 80;
                     }
                     if ((active0 & 0x400000000000000L) == 0L && (active1 & 0x80040000400L) == 0L &&
                        (active2 & 0x2000000000000L) == 0L)
                     {
                        if ((active1 & 0x4000000000000L) == 0L && (active2 & 0x40L) == 0L)
                        {
                           if ((active0 & 0x20000000000L) == 0L && (active1 & 0x10L) == 0L)
                           {
                              if ((active0 & 0x11083900e40000L) == 0L && (active1 & 0xe400000080009a47L) == 0L &&
                                 (active2 & 0x8a001012260014a9L) == 0L && (active3 & 9L) == 0L)
                              {
                                 if ((active2 & 0x80000000000000L) != 0L)
                                 {
                                    if (jjmatchedPos < 1)
                                    {
                                       jjmatchedKind = 202;
                                       jjmatchedPos = 1;
                                    }
                                    return 76;
                                 }
                                 if ((active0 & 0x40000000000L) == 0L && (active2 & 0x10000L) == 0L)
                                     return -1;
                                 if (jjmatchedPos < 4)
                                 {
                                     jjmatchedKind = 202;
                                     jjmatchedPos = 4;
                                 }
                                 return 76;
                              }
                              // Only here does kind 202 cover all eight characters; the guard
                              // keeps any match already ending at position 7.
                              if (jjmatchedPos != 7)
                              {
                                 jjmatchedKind = 202;
                                 jjmatchedPos = 7;
                              }
                              return 78;
                           }
                           if (jjmatchedPos < 6)
                           {
                              jjmatchedKind = 202;
                              jjmatchedPos = 6;
                           }
                           return 76;
                        }
                        if (jjmatchedPos != 7)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 7;
                        }
                        return 77;
                     }
                     if (jjmatchedPos < 3)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 3;
                     }
                     return 76;
                  }
                  if (jjmatchedPos < 5)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 5;
                  }
                  return 76;
               }
               if (jjmatchedPos < 2)
               {
                  jjmatchedKind = 202;
                  jjmatchedPos = 2;
               }
               return 76;
            }
            return 78;
         }
         return 76;
      // Nine characters have matched.
      case 8:
         // Bit 16 of active2 (kind 144) is tested before anything else and resumes in state 80
         // with kind 202 covering at most positions 0 to 4.
         if ((active2 & 0x10000L) != 0L)
         {
            if (jjmatchedPos < 4)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 4;
            }
            return 80;
         }
         if ((active0 & 0x1e0000000000000L) == 0L && (active1 & 0x18000000L) == 0L &&
            (active2 & 0x2038000000000L) == 0L)
         {
            // Bit 25 of active1 (kind 89) resumes in state 80 without recording, the same state
            // used when that keyword completes in jjMoveStringLiteralDfa8_0.
            if ((active1 & 0x2000000L) != 0L)
               return 80;
            if ((active1 & 0x400000000000004L) == 0L && (active2 & 0x800000206001060L) == 0L &&
               (active3 & 0x8L) == 0L)
            {
               // Bit 3 of active2 (kind 131) resumes in state 77, again the state used when that
               // keyword completes in jjMoveStringLiteralDfa8_0.
               if ((active2 & 0x8L) != 0L)
                  return 77;
               if ((active0 & 0x6a00000000000000L) == 0L && (active1 & 0x20000305c40000L) == 0L)
               {
                  if ((active0 & 0x400000000000L) == 0L && (active1 & 0x20000000L) == 0L &&
                     (active2 & 0x400c00000080000L) == 0L)
                  {
                     if ((active0 & 0x400000000000000L) == 0L && (active1 & 0x80040000400L) == 0L)
                     {
                        if ((active0 & 0x20000000000L) == 0L && (active1 & 0x10L) == 0L)
                        {
                           if ((active0 & 0x800200000L) == 0L && (active1 & 0x1L) == 0L)
                           {
                              if ((active1 & 0x10000L) == 0L && (active2 & 0x80000000000000L) == 0L)
                              {
                                 if ((active0 & 0x11083100c40000L) == 0L && (active1 & 0xe004000080009a42L) == 0L &&
                                    (active2 & 0x8200101020000481L) == 0L && (active3 & 0x1L) == 0L)
                                 {
                                    if ((active0 & 0x40000000000L) != 0L)
                                    {
                                        if (jjmatchedPos < 4)
                                        {
                                            jjmatchedKind = 202;
                                            jjmatchedPos = 4;
                                        }
                                        return 76;
                                    }
                                    return -1;
                                 }
                                 // Records kind 202 over all nine characters and resumes in state
                                 // 78.
                                 jjmatchedKind = 202;
                                 jjmatchedPos = 8;
                                 return 78;
                              }
                              if (jjmatchedPos < 1)
                              {
                                 jjmatchedKind = 202;
                                 jjmatchedPos = 1;
                              }
                              return 76;
                           }
                           jjmatchedKind = 202;
                           jjmatchedPos = 8;
                           return 77;
                        }
                        if (jjmatchedPos < 6)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 6;
                        }
                        return 76;
                     }
                     if (jjmatchedPos < 3)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 3;
                     }
                     return 76;
                  }
                  if (jjmatchedPos < 5)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 5;
                  }
                  return 76;
               }
               if (jjmatchedPos < 2)
               {
                  jjmatchedKind = 202;
                  jjmatchedPos = 2;
               }
               return 76;
            }
            return 78;
         }
         return 76;
      // Ten characters have matched.
      case 9:
         if ((active0 & 0x23e0400100040000L) == 0L && (active1 & 0x20080000000000L) == 0L &&
            (active2 & 0x80020000000000L) == 0L)
         {
            if ((active0 & 0x11003800e00000L) == 0L && (active1 & 0x8043L) == 0L &&
               (active2 & 0x200100000000000L) == 0L)
            {
               // Bit 16 of active2 resumes in state 81, the only case that returns it; like 80,
               // state 81 only skips ahead and branches into the fixed chain.
               if ((active2 & 0x10000L) != 0L)
               {
                  if (jjmatchedPos < 4)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 4;
                  }
                  return 81;
               }
               if ((active0 & 0x80000000000L) == 0L && (active1 & 0xe004000080000200L) == 0L &&
                  (active2 & 0x8000001020000481L) == 0L && (active3 & 0x1L) == 0L)
               {
                  if ((active0 & 0x4800000000000000L) == 0L && (active1 & 0x305c40000L) == 0L)
                  {
                     if ((active1 & 0x20000000L) == 0L && (active2 & 0x400c00000080000L) == 0L)
                     {
                        // Kinds 75 and 76 (bits 11 and 12 of active1) record kind 202 up to
                        // position 8 at most.
                        if ((active1 & 0x1800L) != 0L)
                        {
                           if (jjmatchedPos < 8)
                           {
                              jjmatchedKind = 202;
                              jjmatchedPos = 8;
                           }
                           return 76;
                        }
                        if ((active0 & 0x400000000000000L) == 0L && (active1 & 0x40000400L) == 0L)
                        {
                           if ((active0 & 0x20000000000L) == 0L && (active1 & 0x10L) == 0L)
                           {
                              if ((active1 & 0x10000L) != 0L)
                              {
                                 if (jjmatchedPos < 1)
                                 {
                                    jjmatchedKind = 202;
                                    jjmatchedPos = 1;
                                 }
                                 return 76;
                              }
                              if ((active0 & 0x40000000000L) != 0L)
                              {
                                 if (jjmatchedPos < 4)
                                 {
                                     jjmatchedKind = 202;
                                     jjmatchedPos = 4;
                                 }
                                 return 76;
                              }
                              return -1;
                           }
                           if (jjmatchedPos < 6)
                           {
                              jjmatchedKind = 202;
                              jjmatchedPos = 6;
                           }
                           return 76;
                        }
                        if (jjmatchedPos < 3)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 3;
                        }
                        return 76;
                     }
                     if (jjmatchedPos < 5)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 5;
                     }
                     return 76;
                  }
                  if (jjmatchedPos < 2)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 2;
                  }
                  return 76;
               }
               return 78;
            }
            // Records kind 202 over all ten characters unless a match already ends exactly at
            // position 9.
            if (jjmatchedPos != 9)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 9;
            }
            return 78;
         }
         return 76;
      // Eleven characters have matched; fewer candidates remain, so the groups get smaller.
      case 10:
         if ((active0 & 0x9e0042000800000L) == 0L && (active1 & 0x4440000L) == 0L &&
            (active2 & 0x400800000010000L) == 0L && (active3 & 0x1L) == 0L)
         {
            if ((active0 & 0x1001800600000L) == 0L && (active1 & 0x8043L) == 0L)
            {
               if ((active0 & 0x10000000000000L) == 0L && (active2 & 0x200100000000000L) == 0L)
               {
                  if ((active0 & 0x4000000000000000L) == 0L && (active1 & 0x301800000L) == 0L)
                  {
                     if ((active1 & 0x20000000L) == 0L && (active2 & 0x400000080000L) == 0L)
                     {
                        if ((active1 & 0x1800L) != 0L)
                        {
                           if (jjmatchedPos < 8)
                           {
                              jjmatchedKind = 202;
                              jjmatchedPos = 8;
                           }
                           return 76;
                        }
                        if ((active0 & 0x400000000000000L) == 0L && (active1 & 0x40000400L) == 0L)
                        {
                           if ((active0 & 0x20000000000L) == 0L && (active1 & 0x10L) == 0L)
                           {
                              if ((active1 & 0x10000L) != 0L)
                              {
                                 if (jjmatchedPos < 1)
                                 {
                                    jjmatchedKind = 202;
                                    jjmatchedPos = 1;
                                 }
                                 return 76;
                              }
                              return -1;
                           }
                           if (jjmatchedPos < 6)
                           {
                              jjmatchedKind = 202;
                              jjmatchedPos = 6;
                           }
                           return 76;
                        }
                        if (jjmatchedPos < 3)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 3;
                        }
                        return 76;
                     }
                     if (jjmatchedPos < 5)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 5;
                     }
                     return 76;
                  }
                  if (jjmatchedPos < 2)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 2;
                  }
                  return 76;
               }
               return 78;
            }
            // Records kind 202 over all eleven characters and resumes in state 78.
            jjmatchedKind = 202;
            jjmatchedPos = 10;
            return 78;
         }
         return 76;
      // Twelve characters have matched.
      case 11:
         if ((active0 & 0x1e0001800600000L) == 0L && (active1 & 0x810010L) == 0L && (active2 & 0x80000L) == 0L &&
            (active3 & 0x1L) == 0L)
         {
            // Bit 48 of active0 (kind 48) records kind 202 over all twelve characters and resumes
            // in state 78.
            if ((active0 & 0x1000000000000L) != 0L)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 11;
               return 78;
            }
            // Kinds 64, 70 and 79 resume in state 78 with nothing recorded, so the recorded match
            // is whatever the scan found before.
            if ((active1 & 0x8041L) != 0L)
               return 78;
            if ((active0 & 0x4000000000000000L) == 0L && (active1 & 0x301000000L) == 0L)
            {
               if ((active1 & 0x20000000L) == 0L && (active2 & 0x400000000000L) == 0L)
               {
                  if ((active1 & 0x1800L) != 0L)
                  {
                     if (jjmatchedPos < 8)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 8;
                     }
                     return 76;
                  }
                  if ((active0 & 0x400000000000000L) == 0L && (active1 & 0x40000400L) == 0L)
                  {
                     if ((active0 & 0x20000000000L) != 0L)
                     {
                        if (jjmatchedPos < 6)
                        {
                           jjmatchedKind = 202;
                           jjmatchedPos = 6;
                        }
                        return 76;
                     }
                     if ((active1 & 0x2L) != 0L)
                     {
                        jjmatchedKind = 202;
                        jjmatchedPos = 11;
                        return 77;
                     }
                     // -1 here means no candidate is left that has a free-text reading, so the NFA
                     // is not run from this point.
                     return -1;
                  }
                  if (jjmatchedPos < 3)
                  {
                     jjmatchedKind = 202;
                     jjmatchedPos = 3;
                  }
                  return 76;
               }
               if (jjmatchedPos < 5)
               {
                  jjmatchedKind = 202;
                  jjmatchedPos = 5;
               }
               return 76;
            }
            if (jjmatchedPos < 2)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 2;
            }
            return 76;
         }
         return 76;
      // Thirteen characters have matched; from here each case is a flat list of tests in a fixed
      // order, and the first test that finds a candidate decides.
      case 12:
         // Kinds 94 and 74 (bits 30 and 10 of active1) cap the kind-202 record at position 3, so
         // on a failure there the token is at most four characters long.
         if ((active1 & 0x40000400L) != 0L)
         {
            if (jjmatchedPos < 3)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 3;
            }
            return 76;
         }
         if ((active1 & 0x200000000L) != 0L)
         {
            if (jjmatchedPos < 2)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 2;
            }
            return 76;
         }
         if ((active1 & 0x20000000L) != 0L)
         {
            if (jjmatchedPos < 5)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 5;
            }
            return 76;
         }
         // Kinds 48 and 65 record kind 202 over all thirteen characters and resume in state 78.
         if ((active0 & 0x1000000000000L) != 0L || (active1 & 0x2L) != 0L)
         {
            jjmatchedKind = 202;
            jjmatchedPos = 12;
            return 78;
         }
         // Any other remaining candidate resumes in state 76 with nothing recorded.
         if ((active0 & 0x45e0020000000000L) == 0L && (active1 & 0x101001800L) == 0L &&
            (active2 & 0x400000000000L) == 0L && (active3 & 0x1L) == 0L)
            return -1;
         return 76;
      // Fourteen characters have matched.
      case 13:
         if ((active1 & 0x400L) != 0L)
         {
            if (jjmatchedPos < 3)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 3;
            }
            return 76;
         }
         // Kind 48 resumes in state 78 without recording; jjMoveStringLiteralDfa13_0 completes
         // that keyword on its fourteenth character with the same state.
         if ((active0 & 0x1000000000000L) != 0L)
            return 78;
         if ((active1 & 0x2L) != 0L)
         {
            jjmatchedKind = 202;
            jjmatchedPos = 13;
            return 78;
         }
         if ((active1 & 0x20000000L) != 0L)
         {
            if (jjmatchedPos < 5)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 5;
            }
            return 76;
         }
         if ((active0 & 0x1e0000000000000L) == 0L && (active1 & 0x240000000L) == 0L && (active3 & 0x1L) == 0L)
            return -1;
         return 76;
      // Fifteen characters have matched.
      case 14:
         if ((active1 & 0x400L) != 0L)
         {
            if (jjmatchedPos < 3)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 3;
            }
            return 76;
         }
         // Kind 65 resumes in state 78 without recording, the same state that
         // jjMoveStringLiteralDfa14_0 uses when it completes that keyword.
         if ((active1 & 0x2L) != 0L)
            return 78;
         if ((active1 & 0x20000000L) != 0L)
         {
            if (jjmatchedPos < 5)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 5;
            }
            return 76;
         }
         if ((active0 & 0x1e0000000000000L) == 0L && (active3 & 0x1L) == 0L)
            return -1;
         return 76;
      // Sixteen characters have matched.
      case 15:
         if ((active1 & 0x400L) != 0L)
         {
            if (jjmatchedPos < 3)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 3;
            }
            return 76;
         }
         if ((active1 & 0x20000000L) != 0L)
         {
            if (jjmatchedPos < 5)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 5;
            }
            return 76;
         }
         // Kinds 53 to 56 (bits 53 to 56 of active0) continue in state 76 with nothing recorded.
         if ((active0 & 0x1e0000000000000L) != 0L)
            return 76;
         return -1;
      // Seventeen characters have matched.
      case 16:
         if ((active1 & 0x400L) != 0L)
         {
            if (jjmatchedPos < 3)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 3;
            }
            return 76;
         }
         if ((active0 & 0x1e0000000000000L) == 0L && (active1 & 0x20000000L) == 0L)
            return -1;
         return 76;
      case 17:
         if ((active1 & 0x400L) != 0L)
         {
            if (jjmatchedPos < 3)
            {
               jjmatchedKind = 202;
               jjmatchedPos = 3;
            }
            return 76;
         }
         if ((active0 & 0x1c0000000000000L) != 0L)
            return 76;
         return -1;
      // Nineteen characters have matched; only kinds 54, 55, 56 and 74 can still reach this case.
      case 18:
         if ((active0 & 0x1c0000000000000L) == 0L && (active1 & 0x400L) == 0L)
            return -1;
         return 76;
      // Twenty characters have matched; kind 54 resumes in state 80, the state that
      // jjMoveStringLiteralDfa23_0 uses when it completes that keyword, and kind 55 resumes in
      // state 76.
      case 19:
         if ((active0 & 0x40000000000000L) != 0L)
            return 80;
         if ((active0 & 0x80000000000000L) != 0L)
            return 76;
         return -1;
      // Twenty-one and twenty-two characters: only kinds 54 and 55 remain.
      case 20:
         if ((active0 & 0xc0000000000000L) != 0L)
            return 76;
         return -1;
      case 21:
         if ((active0 & 0xc0000000000000L) != 0L)
            return 76;
         return -1;
      // Twenty-three characters: only kind 54 remains, and its last character is checked in
      // jjMoveStringLiteralDfa23_0.
      case 22:
         if ((active0 & 0x40000000000000L) != 0L)
            return 76;
         return -1;
      // No case exists beyond 22 because the longest keyword, kind 54, has 24 characters, and this
      // method only sees positions before the last one.
      default :
         return -1;
   }
}
/**
 * Hands off from the keyword chain to the NFA: the state chosen for position pos is run at pos +
 * 1, the position of curChar, which is the character the chain could not take. A -1 state makes
 * jjMoveNfa_0 match nothing and return pos + 2, so the count still includes curChar as read.
 */
private final int jjStartNfa_0(int pos, long active0, long active1, long active2, long active3)
{
   return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1, active2, active3), pos + 1);
}
/**
 * Records kind as matched ending at pos and returns the number of characters consumed, pos + 1,
 * without reading further input.
 */
private final int jjStopAtPos(int pos, int kind)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   return pos + 1;
}
/**
 * Records a completed keyword of the given kind ending at pos, then reads one more character and
 * lets the NFA, starting from state, try to extend the match. The NFA writes jjmatchedKind and
 * jjmatchedPos only when it accepts at a position past pos, so the keyword stands unless something
 * longer matches. At end of input the keyword stands and pos + 1 characters have been consumed.
 */
private final int jjStartNfaWithStates_0(int pos, int kind, int state)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) { return pos + 1; }
   return jjMoveNfa_0(state, pos + 1);
}
/**
 * Dispatches on the first character of a token. The seven single-character cases complete kinds 1
 * to 7 at once, all in jjtoSkip, so getNextToken drops them; each letter case starts the keyword
 * chain with the masks of every kind whose image begins with that letter; any other character goes
 * straight to NFA state 36.
 */
private final int jjMoveStringLiteralDfa0_0()
{
   switch(curChar)
   {
      // Characters 9, 10 and 13 (tab, line feed, carriage return) become kinds 2, 3 and 4, and a
      // space becomes kind 1; each may still be extended by the NFA from state 76.
      case 9:
         return jjStartNfaWithStates_0(0, 2, 76);
      case 10:
         return jjStartNfaWithStates_0(0, 3, 76);
      case 13:
         return jjStartNfaWithStates_0(0, 4, 76);
      case 32:
         return jjStartNfaWithStates_0(0, 1, 76);
      case 45:
         return jjStartNfaWithStates_0(0, 7, 76);
      case 61:
         return jjStartNfaWithStates_0(0, 6, 76);
      case 62:
         return jjStartNfaWithStates_0(0, 5, 76);
      // Worked case: for 'A' (code 65) the first mask is 0x3001800, bits 11, 12, 24 and 25, whose
      // entries in jjstrLiteralImages are "AIX-", "ALIAS-", "AIX " and "ALIAS ", while the other
      // masks hold the A-keywords in kinds 64 and up.
      case 65:
         return jjMoveStringLiteralDfa1_0(50337792L, 66571993168L, 68719476736L, 2L);
      case 66:
         // A negative constant is a mask with bit 63 set: -2305843009213693952L is -2^61, which in
         // two's complement sets bits 61, 62 and 63, i.e. kinds 61 to 63, whose images all begin
         // with 'B'.
         return jjMoveStringLiteralDfa1_0(-2305843009213693952L, 1030792151040L, 17592186044416L, 0L);
      case 67:
         return jjMoveStringLiteralDfa1_0(1099578744832L, 34084860462080L, 0L, 12L);
      case 68:
         return jjMoveStringLiteralDfa1_0(283674134200320L, 35184372088868L, 35184372088832L, 0L);
      case 69:
         return jjMoveStringLiteralDfa1_0(8796093022208L, 1055531166367744L, 492582282985472L, 0L);
      case 70:
         return jjMoveStringLiteralDfa1_0(1125899906842624L, 14336L, 4611686018427387904L, 0L);
      case 71:
         return jjMoveStringLiteralDfa1_0(805339136L, 0L, 0L, 0L);
      case 72:
         return jjMoveStringLiteralDfa1_0(549755813888L, 65536L, 55732457705570304L, 0L);
      case 73:
         return jjMoveStringLiteralDfa1_0(275951714304L, 16888498602655744L, 0L, 0L);
      case 75:
         return jjMoveStringLiteralDfa1_0(0L, 18014398509481984L, 0L, 0L);
      case 76:
         return jjMoveStringLiteralDfa1_0(6755399441055744L, 36028797019095048L, 78812995626467328L, 0L);
      case 77:
         return jjMoveStringLiteralDfa1_0(0L, 216172782113783810L, 0L, 16L);
      case 78:
         return jjMoveStringLiteralDfa1_0(2147614720L, -288230376151711744L, 12884902399L, 0L);
      case 79:
         return jjMoveStringLiteralDfa1_0(145135534866432L, 0L, 512L, 0L);
      case 80:
         return jjMoveStringLiteralDfa1_0(12885688320L, 128L, -8791026472627208192L, 1L);
      case 82:
         return jjMoveStringLiteralDfa1_0(279874087780614144L, 130023424L, 31744L, 96L);
      case 83:
         return jjMoveStringLiteralDfa1_0(1729417458463277056L, 939786753L, 3865474695168L, 0L);
      case 84:
         return jjMoveStringLiteralDfa1_0(206171013120L, 0L, 585467985930485760L, 0L);
      case 85:
         return jjMoveStringLiteralDfa1_0(34361835520L, 1073742080L, 520093696L, 896L);
      case 86:
         return jjMoveStringLiteralDfa1_0(288230376151711744L, 0L, 3458777707960074240L, 0L);
      case 87:
         return jjMoveStringLiteralDfa1_0(0L, 0L, 536870912L, 0L);
      default :
         // Characters with no keyword, including lower-case letters and digits, are matched only
         // by the NFA, starting from state 36 at position 0.
         return jjMoveNfa_0(36, 0);
   }
}
/**
 * Reads the second character. At end of input the one character is all there is:
 * jjStopStringLiteralDfa_0(0, ...) may record kind 202 for it, and 1 is returned as the count
 * read. Each case passes constants that depend only on this character; jjMoveStringLiteralDfa2_0
 * ANDs them with the masks carried in, so only kinds that fit both characters survive.
 */
private final int jjMoveStringLiteralDfa1_0(long active0, long active1, long active2, long active3)
{
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(0, active0, active1, active2, active3);
      return 1;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa2_0(active0, 143155702546432L, active1, 216172782113783814L, active2, 0L, active3, 48L);
      case 66:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 8L, active2, 0L, active3, 0L);
      case 67:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 1127012303372560L, active2, 17179869184L, active3, 0L);
      case 68:
         return jjMoveStringLiteralDfa2_0(active0, 805339136L, active1, 0L, active2, 0L, active3, 0L);
      case 69:
         return jjMoveStringLiteralDfa2_0(active0, 135125581007159296L, active1, 18014398639898624L, active2, 35218736036864L, active3, 64L);
      case 71:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 128L, active2, 0L, active3, 0L);
      case 72:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0L, active2, 432345564227567616L, active3, 0L);
      case 73:
         return jjMoveStringLiteralDfa2_0(active0, 282024749303808L, active1, 36035462808272896L, active2, 55732459853119488L, active3, 0L);
      case 75:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0L, active2, 16384L, active3, 0L);
      case 76:
         return jjMoveStringLiteralDfa2_0(active0, 144678138129952768L, active1, 0L, active2, 68719476736L, active3, 0L);
      case 77:
         return jjMoveStringLiteralDfa2_0(active0, 1729382256910270464L, active1, 2251799813685248L, active2, 1073741824L, active3, 0L);
      case 78:
         return jjMoveStringLiteralDfa2_0(active0, 275951714304L, active1, 13510798882160640L, active2, 117440512L, active3, 0L);
      case 79:
         return jjMoveStringLiteralDfa2_0(active0, 6825770332848128L, active1, -288221580058688512L, active2, 3537590714323960063L, active3, 12L);
      case 80:
         return jjMoveStringLiteralDfa2_0(active0, 17180917760L, active1, 402653184L, active2, 3848693743616L, active3, 128L);
      case 82:
         return jjMoveStringLiteralDfa2_0(active0, 1126999418470400L, active1, 70368744192000L, active2, -8637904084751351296L, active3, 1L);
      case 83:
         return jjMoveStringLiteralDfa2_0(active0, 288230410513547264L, active1, 35185445830752L, active2, 4611686018427387904L, active3, 768L);
      case 84:
         return jjMoveStringLiteralDfa2_0(active0, 35184372088832L, active1, 2147484161L, active2, 1572864L, active3, 2L);
      case 85:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 962072674304L, active2, 256L, active3, 0L);
      case 86:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 17179869184L, active2, 0L, active3, 0L);
      case 87:
         return jjMoveStringLiteralDfa2_0(active0, -2305838611167182848L, active1, 0L, active2, 2097152L, active3, 0L);
      case 88:
         return jjMoveStringLiteralDfa2_0(active0, 8796093022208L, active1, 985196781895680L, active2, 492581209243648L, active3, 0L);
      case 89:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 17592722915328L, active2, 17592186044416L, active3, 0L);
      default :
         // No keyword has this second character, so the NFA resumes from the state chosen for
         // position 0 with the first-character masks, and curChar (position 1) is its first input.
         return jjStartNfa_0(0, active0, active1, active2, active3);
   }
}
/**
 * The first statement both narrows each mask to the kinds that fit the characters so far and tests
 * whether any remain; when none do, the NFA resumes with the masks from before the narrowing (old0
 * to old3), which still describe the one character that did match. Every later
 * jjMoveStringLiteralDfaN_0 starts the same way, with N − 2 as the position handed to the NFA.
 */
private final int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(0, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      // End of input after two characters: the stop method may record kind 202 over both, and 2 is
      // returned as the count read.
      jjStopStringLiteralDfa_0(1, active0, active1, active2, active3);
      return 2;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa3_0(active0, 274877906944L, active1, 65536L, active2, 36029209335824384L, active3, 0L);
      case 47:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 2199023255552L, active2, 0L, active3, 0L);
      case 65:
         return jjMoveStringLiteralDfa3_0(active0, 288265577704718336L, active1, 70368744178440L, active2, 585471799851089920L, active3, 320L);
      case 66:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 2251799813685248L, active2, 0L, active3, 0L);
      case 67:
         return jjMoveStringLiteralDfa3_0(active0, 135107988821114880L, active1, 140737619951632L, active2, 3072L, active3, 32L);
      case 68:
         return jjMoveStringLiteralDfa3_0(active0, 1073807360L, active1, 4503599627386880L, active2, 134218240L, active3, 132L);
      case 69:
         return jjMoveStringLiteralDfa3_0(active0, 1133873463296L, active1, 864691129528891392L, active2, 4611686022722617344L, active3, 0L);
      case 70:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 1126861979516928L, active2, 0L, active3, 0L);
      // Bit 51 marks a keyword that is complete after three characters while longer keywords with
      // the same start are still candidates, so it is recorded at position 2 and the chain goes
      // on; if the longer ones fail, jjmatchedPos is already 2 and the guarded branches of the
      // stop method keep this kind.
      case 71:
         if ((active0 & 0x8000000000000L) != 0L)
         {
            jjmatchedKind = 51;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 4503604727939072L, active1, 17179869184L, active2, 19703248638181376L, active3, 0L);
      case 72:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 9007199254740992L, active2, 0L, active3, 0L);
      case 73:
         return jjMoveStringLiteralDfa3_0(active0, 33558528L, active1, 1152921504606846976L, active2, 587202560L, active3, 0L);
      case 75:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 0L, active2, 8388608L, active3, 0L);
      case 76:
         return jjMoveStringLiteralDfa3_0(active0, 1213860837064704L, active1, 17592588697600L, active2, 3458777776679550976L, active3, 0L);
      case 77:
         return jjMoveStringLiteralDfa3_0(active0, 140737488355328L, active1, 8796093023232L, active2, 2151678208L, active3, 0L);
      case 78:
         return jjMoveStringLiteralDfa3_0(active0, 4400194125824L, active1, -2269814143475253214L, active2, 0L, active3, 8L);
      case 79:
         return jjMoveStringLiteralDfa3_0(active0, -2305843009213693952L, active1, 1L, active2, -9223372036787666944L, active3, 1L);
      // A keyword ending here (kind 142) resumes the NFA in state 78, not 76; which state follows
      // a completed keyword differs by kind, and 78 can also accept kind 202 on the next
      // character.
      case 80:
         if ((active2 & 0x4000L) != 0L)
            return jjStartNfaWithStates_0(2, 142, 78);
         return jjMoveStringLiteralDfa3_0(active0, 9002264035328L, active1, 0L, active2, 1073745920L, active3, 0L);
      case 81:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 262144L, active2, 0L, active3, 0L);
      case 82:
         return jjMoveStringLiteralDfa3_0(active0, 281474976710656L, active1, 34359738368L, active2, 17181442051L, active3, 0L);
      case 83:
         return jjMoveStringLiteralDfa3_0(active0, 1874060944695361536L, active1, 5498095009984L, active2, 8589934596L, active3, 16L);
      case 84:
         return jjMoveStringLiteralDfa3_0(active0, 2207747948544L, active1, 879624336736260L, active2, 510173395288136L, active3, 2L);
      case 85:
         return jjMoveStringLiteralDfa3_0(active0, 67117056L, active1, 0L, active2, 8240L, active3, 0L);
      case 86:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 131072L, active2, 35184372088832L, active3, 512L);
      case 87:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 0L, active2, 78812993478983808L, active3, 0L);
      case 88:
         return jjMoveStringLiteralDfa3_0(active0, 16779264L, active1, 216172782113783808L, active2, 34359738368L, active3, 0L);
      case 89:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 18014398509481984L, active2, 432345564227567616L, active3, 0L);
      case 90:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 0L, active2, 65536L, active3, 0L);
      default :
         // No candidate continues with this third character; the NFA resumes from the state for
         // position 1 with the narrowed masks.
         return jjStartNfa_0(1, active0, active1, active2, active3);
   }
}
/**
 * Worked case "AIX-": 'A' gives bits 11, 12, 24 and 25, 'I' and then 'X' (mask 0x1000800 at the
 * third step) leave bits 11 and 24, and here '-' (code 45) finds bit 11 (0x800) and completes kind
 * 11 at position 3, after which state 76 may extend it.
 */
private final int jjMoveStringLiteralDfa3_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(1, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(2, active0, active1, active2, active3);
      return 3;
   }
   switch(curChar)
   {
      // For "AIX " a space finds bit 24 and completes kind 24 at once; otherwise kind 29 ("GDG ")
      // is only recorded at position 3 and the chain goes on, since kind 28 ("GDG BASE") begins
      // with the same four characters and is longer.
      case 32:
         if ((active0 & 0x1000000L) != 0L)
            return jjStartNfaWithStates_0(3, 24, 76);
         else if ((active0 & 0x20000000L) != 0L)
         {
            jjmatchedKind = 29;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active0, 7638104968288796672L, active1, 0L, active2, 0L, active3, 0L);
      case 45:
         if ((active0 & 0x800L) != 0L)
            return jjStartNfaWithStates_0(3, 11, 76);
         else if ((active0 & 0x8000L) != 0L)
            return jjStartNfaWithStates_0(3, 15, 76);
         else if ((active0 & 0x8000000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 63, 76);
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 9288687246639104L, active2, 78812993478983680L, active3, 0L);
      case 65:
         return jjMoveStringLiteralDfa4_0(active0, 3298702675968L, active1, 6L, active2, 154753040384L, active3, 128L);
      case 66:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 0L, active2, 256L, active3, 0L);
      case 67:
         return jjMoveStringLiteralDfa4_0(active0, 292058824704L, active1, 289358475081809928L, active2, 585471808438796288L, active3, 0L);
      case 68:
         if ((active1 & 0x1000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 100, 78);
         return jjMoveStringLiteralDfa4_0(active0, 1153625192048623616L, active1, 0L, active2, 0L, active3, 64L);
      case 69:
         if ((active3 & 0x4L) != 0L)
            return jjStartNfaWithStates_0(3, 194, 78);
         return jjMoveStringLiteralDfa4_0(active0, 303676749316096L, active1, 43347146415699968L, active2, 510173395616259L, active3, 2L);
      case 70:
         if ((active3 & 0x20L) != 0L)
            return jjStartNfaWithStates_0(3, 197, 78);
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 17592186044416L, active2, 1152921504606846976L, active3, 0L);
      case 71:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 35184372088832L, active2, 0L, active3, 0L);
      case 72:
         return jjMoveStringLiteralDfa4_0(active0, 8590458880L, active1, 0L, active2, 19703248369745920L, active3, 0L);
      case 73:
         return jjMoveStringLiteralDfa4_0(active0, 8796093022208L, active1, 2305848507174486016L, active2, 2148007936L, active3, 0L);
      case 75:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 34359738368L, active2, 36028797018963968L, active3, 0L);
      case 76:
         return jjMoveStringLiteralDfa4_0(active0, 70368744177664L, active1, 90072009727344640L, active2, 4096L, active3, 0L);
      case 77:
         return jjMoveStringLiteralDfa4_0(active0, 288230376151711744L, active1, 1152921504606846976L, active2, 4294967296L, active3, 0L);
      case 78:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 412316860416L, active2, 1179648L, active3, 0L);
      case 79:
         return jjMoveStringLiteralDfa4_0(active0, 136233888727957504L, active1, 80L, active2, 68727868416L, active3, 0L);
      // Kind 84 ("EXCP") is recorded at position 3 but the chain continues, so "EXCPS" can still
      // complete kind 83 in jjMoveStringLiteralDfa4_0; the else-branch completes kind 149
      // outright.
      case 80:
         if ((active1 & 0x100000L) != 0L)
         {
            jjmatchedKind = 84;
            jjmatchedPos = 3;
         }
         else if ((active2 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(3, 149, 78);
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 149533581902976L, active2, 4194352L, active3, 0L);
      case 81:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 0L, active2, 4611686018477719552L, active3, 0L);
      case 82:
         if ((active3 & 0x100L) != 0L)
            return jjStartNfaWithStates_0(3, 200, 78);
         else if ((active3 & 0x200L) != 0L)
            return jjStartNfaWithStates_0(3, 201, 78);
         return jjMoveStringLiteralDfa4_0(active0, 34361835520L, active1, 720575943600537601L, active2, 432345564563112072L, active3, 0L);
      case 83:
         return jjMoveStringLiteralDfa4_0(active0, 4503599694487552L, active1, 4611756936927379456L, active2, 2305843009213702144L, active3, 0L);
      case 84:
         if ((active2 & 0x800000000L) != 0L)
            return jjStartNfaWithStates_0(3, 163, 78);
         return jjMoveStringLiteralDfa4_0(active0, 35734127902720L, active1, 536871712L, active2, -9223336850872074240L, active3, 25L);
      case 85:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, Long.MIN_VALUE, active2, 13469017440320L, active3, 0L);
      case 86:
         return jjMoveStringLiteralDfa4_0(active0, 2147614720L, active1, 0L, active2, 0L, active3, 0L);
      case 87:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 0L, active2, 4L, active3, 0L);
      default :
         // No candidate continues with this fourth character; the NFA resumes from the state for
         // position 2.
         return jjStartNfa_0(2, active0, active1, active2, active3);
   }
}
/**
 * Fifth character; the same pattern as the earlier steps, with end of input giving the stop method
 * position 3 and a count of 4.
 */
private final int jjMoveStringLiteralDfa4_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(2, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(3, active0, active1, active2, active3);
      return 4;
   }
   switch(curChar)
   {
      // A space here completes kind 27 or kind 33; otherwise only the candidates in the mask
      // passed on continue.
      case 32:
         if ((active0 & 0x8000000L) != 0L)
            return jjStartNfaWithStates_0(4, 27, 76);
         else if ((active0 & 0x200000000L) != 0L)
            return jjStartNfaWithStates_0(4, 33, 76);
         return jjMoveStringLiteralDfa5_0(active0, 288230376151711744L, active1, 0L, active2, 0L, active3, 0L);
      // A hyphen completes kind 14, 19 or 72 at once; the remaining hyphen candidates continue.
      case 45:
         if ((active0 & 0x4000L) != 0L)
            return jjStartNfaWithStates_0(4, 14, 76);
         else if ((active0 & 0x80000L) != 0L)
            return jjStartNfaWithStates_0(4, 19, 76);
         else if ((active1 & 0x100L) != 0L)
            return jjStartNfaWithStates_0(4, 72, 76);
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 8797166765056L, active2, 19703660690800640L, active3, 0L);
      case 65:
         if ((active1 & 0x20000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 105, 78);
         return jjMoveStringLiteralDfa5_0(active0, 1153643059112574976L, active1, 613914516391985153L, active2, 268435460L, active3, 0L);
      case 66:
         return jjMoveStringLiteralDfa5_0(active0, 268435456L, active1, 1152921504606846976L, active2, 0L, active3, 0L);
      case 67:
         return jjMoveStringLiteralDfa5_0(active0, 281509338546176L, active1, 196L, active2, 2251868533161984L, active3, 0L);
      case 68:
         if ((active1 & 0x2000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 101, 78);
         else if ((active1 & 0x10000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 104, 78);
         else if ((active1 & 0x8000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 115, 78);
         else if ((active2 & 0x40000L) != 0L)
            return jjStartNfaWithStates_0(4, 146, 78);
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 12889096192L, active2, 67108880L, active3, 0L);
      case 69:
         if ((active1 & 0x400000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 110, 78);
         else if ((active2 & 0x2000L) != 0L)
            return jjStartNfaWithStates_0(4, 141, 78);
         return jjMoveStringLiteralDfa5_0(active0, 70385925095424L, active1, 162270324610629632L, active2, -6449150817566981888L, active3, 17L);
      case 71:
         if ((active0 & 0x4000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 50, 78);
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 2L, active2, 32L, active3, 0L);
      case 73:
         if ((active1 & 0x4000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 102, 78);
         return jjMoveStringLiteralDfa5_0(active0, 144115188075855872L, active1, 2155905536L, active2, 4224L, active3, 0L);
      case 75:
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 8L, active2, 657525545596092424L, active3, 0L);
      case 76:
         return jjMoveStringLiteralDfa5_0(active0, 68723671040L, active1, 131072L, active2, 1152921504606846976L, active3, 0L);
      case 77:
         return jjMoveStringLiteralDfa5_0(active0, 576460752303423488L, active1, 0L, active2, 13194139533312L, active3, 2L);
      case 78:
         if ((active2 & 0x4000000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 190, 78);
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, -6916966077685563392L, active2, 492581209374720L, active3, 0L);
      case 79:
         if ((active2 & 0x100000L) != 0L)
            return jjStartNfaWithStates_0(4, 148, 78);
         return jjMoveStringLiteralDfa5_0(active0, 549755813888L, active1, 0L, active2, 0L, active3, 0L);
      case 80:
         if ((active1 & 0x800000000L) != 0L)
            return jjStartNfaWithStates_0(4, 99, 78);
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 4611686568183201792L, active2, 4295491585L, active3, 64L);
      case 82:
         return jjMoveStringLiteralDfa5_0(active0, 13194139533312L, active1, 72057611234574336L, active2, 4503608217306624L, active3, 8L);
      case 83:
         if ((active1 & 0x80000L) != 0L)
            return jjStartNfaWithStates_0(4, 83, 78);
         return jjMoveStringLiteralDfa5_0(active0, 2305845214713352192L, active1, 288230376151988224L, active2, 17592186110016L, active3, 0L);
      case 84:
         if ((active2 & 0x80000000L) != 0L)
            return jjStartNfaWithStates_0(4, 159, 78);
         return jjMoveStringLiteralDfa5_0(active0, 4616190717633503232L, active1, 436207616L, active2, 17314086912L, active3, 128L);
      case 85:
         return jjMoveStringLiteralDfa5_0(active0, 35184372088832L, active1, 9007199321849872L, active2, 50331650L, active3, 0L);
      case 86:
         return jjMoveStringLiteralDfa5_0(active0, 135108126268456960L, active1, 0L, active2, 8390656L, active3, 0L);
      case 87:
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 35184372088832L, active2, 0L, active3, 0L);
      case 88:
         return jjMoveStringLiteralDfa5_0(active0, 1073807360L, active1, 4503599627386880L, active2, 0L, active3, 0L);
      case 89:
         if ((active2 & 0x40000000L) != 0L)
            return jjStartNfaWithStates_0(4, 158, 78);
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 32L, active2, 35184372088832L, active3, 0L);
      case 90:
         return jjMoveStringLiteralDfa5_0(active0, 0L, active1, 4398046511104L, active2, 0L, active3, 0L);
      default :
         return jjStartNfa_0(3, active0, active1, active2, active3);
   }
}
/**
 * Sixth character. In this method and the later ones, a character that neither completes nor
 * continues a keyword breaks out of the switch and reaches the single hand-off at the end, which
 * passes the already narrowed masks for position 4.
 */
private final int jjMoveStringLiteralDfa5_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(3, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(4, active0, active1, active2, active3);
      return 5;
   }
   switch(curChar)
   {
      case 32:
         if ((active0 & 0x2000000L) != 0L)
            return jjStartNfaWithStates_0(5, 25, 76);
         else if ((active0 & 0x40000000L) != 0L)
            return jjStartNfaWithStates_0(5, 30, 76);
         else if ((active0 & 0x400000000L) != 0L)
            return jjStartNfaWithStates_0(5, 34, 76);
         break;
      // Kind 20 ("SPACE-") is only recorded at position 5 while the chain continues with the
      // candidates passed on, so a longer keyword with the same first six characters can still
      // win.
      case 45:
         if ((active0 & 0x1000L) != 0L)
            return jjStartNfaWithStates_0(5, 12, 76);
         else if ((active0 & 0x10000L) != 0L)
            return jjStartNfaWithStates_0(5, 16, 76);
         else if ((active0 & 0x100000L) != 0L)
         {
            jjmatchedKind = 20;
            jjmatchedPos = 5;
         }
         else if ((active1 & 0x80L) != 0L)
            return jjStartNfaWithStates_0(5, 71, 76);
         return jjMoveStringLiteralDfa6_0(active0, 4398046511104L, active1, 0L, active2, 3848290762752L, active3, 0L);
      case 47:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 0L, active2, 17592186044416L, active3, 0L);
      // A colon (code 58) completes kind 78 only when bit 14 of active1 is still a candidate;
      // otherwise it falls through to the NFA hand-off.
      case 58:
         if ((active1 & 0x4000L) != 0L)
            return jjStartNfaWithStates_0(5, 78, 78);
         break;
      case 65:
         return jjMoveStringLiteralDfa6_0(active0, 576469585174331392L, active1, 4611721752555290624L, active2, 1152921581916258384L, active3, 0L);
      case 66:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 2147483648L, active2, 4503599627370496L, active3, 0L);
      case 67:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 144115188075855872L, active2, -8788211705143357440L, active3, 1L);
      case 68:
         return jjMoveStringLiteralDfa6_0(active0, 70368744177664L, active1, 2306687435217567744L, active2, 268436480L, active3, 0L);
      // An 'E' may complete kind 106 outright; otherwise kind 152, 155 or 170 is recorded at
      // position 5 as a fallback while longer candidates continue.
      case 69:
         if ((active1 & 0x40000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 106, 78);
         else if ((active2 & 0x1000000L) != 0L)
         {
            jjmatchedKind = 152;
            jjmatchedPos = 5;
         }
         else if ((active2 & 0x8000000L) != 0L)
         {
            jjmatchedKind = 155;
            jjmatchedPos = 5;
         }
         else if ((active2 & 0x40000000000L) != 0L)
         {
            jjmatchedKind = 170;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 135110187911487488L, active1, 1229482715473281026L, active2, 72066390236465664L, active3, 128L);
      case 70:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 8796093022208L, active2, 8388608L, active3, 0L);
      case 71:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 1L, active2, 0L, active3, 0L);
      case 72:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 288230376151711744L, active2, 0L, active3, 0L);
      case 73:
         return jjMoveStringLiteralDfa6_0(active0, 4611687186662686720L, active1, -9223372023969873856L, active2, 0L, active3, 0L);
      case 75:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 0L, active2, 18014398509481984L, active3, 0L);
      case 76:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 4L, active2, 1L, active3, 0L);
      case 77:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 536870912L, active2, 0L, active3, 0L);
      case 78:
         if ((active1 & 0x40000000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 118, 78);
         return jjMoveStringLiteralDfa6_0(active0, 144115188075855872L, active1, 8388624L, active2, 0L, active3, 0L);
      case 79:
         return jjMoveStringLiteralDfa6_0(active0, 137447342080L, active1, 33554432L, active2, 8L, active3, 8L);
      case 80:
         if ((active2 & 0x4L) != 0L)
            return jjStartNfaWithStates_0(5, 130, 78);
         return jjMoveStringLiteralDfa6_0(active0, 4295229440L, active1, 9007199321864224L, active2, 35184372088832L, active3, 2L);
      case 81:
         return jjMoveStringLiteralDfa6_0(active0, 288230376151711744L, active1, 0L, active2, 0L, active3, 0L);
      case 82:
         if ((active1 & 0x80000000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 119, 78);
         else if ((active2 & 0x2000000000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 189, 78);
         return jjMoveStringLiteralDfa6_0(active0, 4504149383184384L, active1, 0L, active2, 1126312223703328L, active3, 16L);
      // An 'S' completes kind 45 or 81, or records kind 181 as a fallback while longer candidates
      // continue.
      case 83:
         if ((active0 & 0x200000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 45, 78);
         else if ((active1 & 0x20000L) != 0L)
            return jjStartNfaWithStates_0(5, 81, 78);
         else if ((active2 & 0x20000000000000L) != 0L)
         {
            jjmatchedKind = 181;
            jjmatchedPos = 5;
         }
         return jjMoveStringLiteralDfa6_0(active0, 17592186044416L, active1, 576460752706077184L, active2, 576460752303423490L, active3, 0L);
      case 84:
         return jjMoveStringLiteralDfa6_0(active0, 3459749951116935168L, active1, 1125899908939776L, active2, 492585504211072L, active3, 0L);
      case 85:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 17592186045448L, active2, 0L, active3, 0L);
      case 86:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 65536L, active2, 0L, active3, 0L);
      case 87:
         if ((active3 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(5, 198, 78);
         break;
      case 88:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 140737488355328L, active2, 0L, active3, 0L);
      case 89:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 0L, active2, 36028797018963968L, active3, 0L);
      default :
         break;
   }
   // Common hand-off for every character that ended the chain at the sixth position.
   return jjStartNfa_0(4, active0, active1, active2, active3);
}
/**
 * Seventh character; completions here resume the NFA mostly in state 78, but kinds 180 and 184
 * resume in state 76 and kind 151 in state 77.
 */
private final int jjMoveStringLiteralDfa6_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(4, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(5, active0, active1, active2, active3);
      return 6;
   }
   switch(curChar)
   {
      case 32:
         if ((active0 & 0x4000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 38, 76);
         return jjMoveStringLiteralDfa7_0(active0, 144115188075855872L, active1, 0L, active2, 0L, active3, 0L);
      case 45:
         return jjMoveStringLiteralDfa7_0(active0, 70368744177664L, active1, 939524096L, active2, 324470279403732992L, active3, 0L);
      case 47:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0L, active2, 576460752303423488L, active3, 0L);
      case 65:
         if ((active0 & 0x800000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 47, 78);
         else if ((active0 & 0x2000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 49, 78);
         else if ((active0 & 0x1000000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 60, 78);
         else if ((active2 & 0x10000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 180, 76);
         return jjMoveStringLiteralDfa7_0(active0, 2305843013508923392L, active1, 289356277132302404L, active2, 4128L, active3, 0L);
      case 66:
         return jjMoveStringLiteralDfa7_0(active0, 68723671040L, active1, 0L, active2, 1126312223703104L, active3, 0L);
      case 67:
         if ((active1 & 0x2000L) != 0L)
            return jjStartNfaWithStates_0(6, 77, 78);
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 72058173858512896L, active2, 562949953421312L, active3, 0L);
      case 68:
         if ((active1 & 0x10000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 116, 78);
         else if ((active1 & 0x1000000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 124, 78);
         else if ((active2 & 0x200L) != 0L)
            return jjStartNfaWithStates_0(6, 137, 78);
         else if ((active2 & 0x20000L) != 0L)
            return jjStartNfaWithStates_0(6, 145, 78);
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 9288674298560512L, active2, 0L, active3, 0L);
      case 69:
         if ((active0 & 0x100000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 44, 78);
         else if ((active1 & 0x20L) != 0L)
            return jjStartNfaWithStates_0(6, 69, 78);
         else if ((active1 & 0x800000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 123, 78);
         else if ((active2 & 0x2L) != 0L)
            return jjStartNfaWithStates_0(6, 129, 78);
         else if ((active2 & 0x10000000L) != 0L)
            return jjStartNfaWithStates_0(6, 156, 78);
         else if ((active2 & 0x200000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 173, 78);
         return jjMoveStringLiteralDfa7_0(active0, 4503599627370496L, active1, 2306405959167180801L, active2, 18014398509482368L, active3, 0L);
      case 71:
         if ((active2 & 0x1000000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 188, 78);
         break;
      case 72:
         if ((active2 & 0x400000000L) != 0L)
            return jjStartNfaWithStates_0(6, 162, 78);
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0L, active2, 2251800350556160L, active3, 0L);
      case 73:
         return jjMoveStringLiteralDfa7_0(active0, 4398046511104L, active1, 175921860444160L, active2, 1L, active3, 0L);
      case 75:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0L, active2, 33554432L, active3, 0L);
      // Kind 151 resumes the NFA in state 77, which accepts kind 202 on the next character and can
      // also branch into the fixed chain at state 61.
      case 76:
         if ((active2 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(6, 151, 77);
         return jjMoveStringLiteralDfa7_0(active0, 137447342080L, active1, 17592190238720L, active2, 0L, active3, 8L);
      case 77:
         return jjMoveStringLiteralDfa7_0(active0, 4611686020575002624L, active1, 2L, active2, 0L, active3, 0L);
      case 78:
         return jjMoveStringLiteralDfa7_0(active0, 576460752303423488L, active1, 4611686018427387904L, active2, 0L, active3, 0L);
      case 79:
         return jjMoveStringLiteralDfa7_0(active0, 282574488338432L, active1, 8796093022208L, active2, 0L, active3, 0L);
      case 80:
         if ((active1 & 0x8L) != 0L)
            return jjStartNfaWithStates_0(6, 67, 78);
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0L, active2, 549755813888L, active3, 144L);
      case 81:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, Long.MIN_VALUE, active2, 0L, active3, 0L);
      case 82:
         return jjMoveStringLiteralDfa7_0(active0, 135107988888231936L, active1, 0L, active2, 67110912L, active3, 0L);
      case 83:
         if ((active1 & 0x200000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 121, 78);
         // Two separate ifs: kind 121 is checked first and returns, so kind 171 is tried only when
         // bit 121 is not a candidate.
         if ((active2 & 0x80000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 171, 78);
         return jjMoveStringLiteralDfa7_0(active0, 268435456L, active1, 10519552L, active2, 144397762564195328L, active3, 0L);
      case 84:
         return jjMoveStringLiteralDfa7_0(active0, 11029478113280L, active1, 50594320L, active2, -9223352168336064496L, active3, 3L);
      case 85:
         return jjMoveStringLiteralDfa7_0(active0, 288230376151711744L, active1, 2147483648L, active2, 0L, active3, 0L);
      case 86:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0L, active2, 65544L, active3, 0L);
      case 88:
         return jjMoveStringLiteralDfa7_0(active0, 0L, active1, 0L, active2, 4194304L, active3, 0L);
      case 89:
         if ((active0 & 0x8000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 39, 78);
         else if ((active2 & 0x100000000L) != 0L)
            return jjStartNfaWithStates_0(6, 160, 78);
         else if ((active2 & 0x100000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 184, 76);
         break;
      default :
         break;
   }
   return jjStartNfa_0(5, active0, active1, active2, active3);
}
/**
 * Eighth character; besides completions, kind 139 is recorded as a fallback while longer
 * candidates continue.
 */
private final int jjMoveStringLiteralDfa7_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(5, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(6, active0, active1, active2, active3);
      return 7;
   }
   switch(curChar)
   {
      case 32:
         if ((active0 & 0x4000000L) != 0L)
            return jjStartNfaWithStates_0(7, 26, 76);
         else if ((active0 & 0x80000000L) != 0L)
            return jjStartNfaWithStates_0(7, 31, 76);
         break;
      case 45:
         if ((active0 & 0x2000L) != 0L)
            return jjStartNfaWithStates_0(7, 13, 76);
         else if ((active0 & 0x20000L) != 0L)
            return jjStartNfaWithStates_0(7, 17, 76);
         else if ((active1 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(7, 85, 76);
         return jjMoveStringLiteralDfa8_0(active0, 2199023255552L, active1, 4295229456L, active2, 0L, active3, 0L);
      case 47:
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 32768L, active2, 144115188075856896L, active3, 0L);
      case 58:
         if ((active2 & 0x1000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 176, 78);
         break;
      case 65:
         if ((active2 & 0x2000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 165, 76);
         else if ((active2 & 0x4000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 166, 76);
         else if ((active2 & 0x4000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 178, 76);
         return jjMoveStringLiteralDfa8_0(active0, 580964386292629504L, active1, 9007199355404288L, active2, 65536L, active3, 0L);
      case 67:
         return jjMoveStringLiteralDfa8_0(active0, 4295229440L, active1, 402659329L, active2, 576460760893882497L, active3, 0L);
      case 68:
         if ((active1 & 0x2000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 113, 78);
         else if ((active2 & 0x100L) != 0L)
            return jjStartNfaWithStates_0(7, 136, 78);
         return jjMoveStringLiteralDfa8_0(active0, 4398046511104L, active1, 0L, active2, 32L, active3, 0L);
      case 69:
         if ((active0 & 0x10000000L) != 0L)
            return jjStartNfaWithStates_0(7, 28, 76);
         else if ((active1 & 0x8000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 103, 78);
         else if ((active2 & 0x10L) != 0L)
            return jjStartNfaWithStates_0(7, 132, 78);
         return jjMoveStringLiteralDfa8_0(active0, 4611686018427387904L, active1, 12583938L, active2, 1100149161984L, active3, 0L);
      case 70:
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 0L, active2, 8L, active3, 0L);
      case 72:
         if ((active2 & 0x8000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 179, 76);
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 0L, active2, 562949953421312L, active3, 0L);
      case 73:
         return jjMoveStringLiteralDfa8_0(active0, 288239172244733952L, active1, 512L, active2, -9223371968135299072L, active3, 1L);
      case 75:
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, Long.MIN_VALUE, active2, 0L, active3, 0L);
      // Kinds 98 and 120 resume in state 77, which the stop method also returns for them at
      // position 7.
      case 76:
         if ((active1 & 0x400000000L) != 0L)
            return jjStartNfaWithStates_0(7, 98, 77);
         else if ((active1 & 0x100000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 120, 77);
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 1125899906908160L, active2, 64L, active3, 0L);
      case 78:
         if ((active0 & 0x10000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 40, 78);
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 4611686018427387904L, active2, 70368744177664L, active3, 0L);
      case 79:
         return jjMoveStringLiteralDfa8_0(active0, 70368744177664L, active1, 0L, active2, 0L, active3, 0L);
      case 80:
         if ((active2 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(7, 150, 76);
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 0L, active2, 0L, active3, 8L);
      case 82:
         if ((active1 & 0x1000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 112, 76);
         return jjMoveStringLiteralDfa8_0(active0, 281543700381696L, active1, 288239172261511168L, active2, 36046938960822272L, active3, 0L);
      case 83:
         if ((active3 & 0x2L) != 0L)
            return jjStartNfaWithStates_0(7, 193, 78);
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 4L, active2, 288230376151711744L, active3, 0L);
      case 84:
         if ((active1 & 0x100000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 108, 78);
         else if ((active1 & 0x200000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 109, 78);
         else if ((active1 & 0x800000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 111, 78);
         return jjMoveStringLiteralDfa8_0(active0, 2305843009213693952L, active1, 12348031040L, active2, 140737488359424L, active3, 0L);
      case 85:
         return jjMoveStringLiteralDfa8_0(active0, 144115325523197952L, active1, 0L, active2, 0L, active3, 0L);
      case 87:
         if ((active3 & 0x10L) != 0L)
            return jjStartNfaWithStates_0(7, 196, 78);
         else if ((active3 & 0x80L) != 0L)
            return jjStartNfaWithStates_0(7, 199, 78);
         break;
      case 88:
         return jjMoveStringLiteralDfa8_0(active0, 0L, active1, 2305843009213693952L, active2, 0L, active3, 0L);
      // Kind 139 is recorded at position 7 as a fallback unless bit 182 of active2 completes
      // instead, which returns at once.
      case 89:
         if ((active2 & 0x800L) != 0L)
         {
            jjmatchedKind = 139;
            jjmatchedPos = 7;
         }
         else if ((active2 & 0x40000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 182, 76);
         return jjMoveStringLiteralDfa8_0(active0, 135107988821114880L, active1, 0L, active2, 2199023255552L, active3, 0L);
      default :
         break;
   }
   return jjStartNfa_0(6, active0, active1, active2, active3);
}
/**
 * Ninth character.
 */
private final int jjMoveStringLiteralDfa8_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(6, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(7, active0, active1, active2, active3);
      return 8;
   }
   switch(curChar)
   {
      case 32:
         return jjMoveStringLiteralDfa9_0(active0, 135107988821114880L, active1, 0L, active2, 0L, active3, 0L);
      case 45:
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 8590000128L, active2, 0L, active3, 0L);
      case 65:
         if ((active1 & 0x8000000L) != 0L)
            return jjStartNfaWithStates_0(8, 91, 76);
         else if ((active2 & 0x800000000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 187, 78);
         return jjMoveStringLiteralDfa9_0(active0, 68723671040L, active1, 1073741824L, active2, 17592186044417L, active3, 0L);
      case 66:
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 0L, active2, 36028797018963968L, active3, 0L);
      case 67:
         if ((active2 & 0x10000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 168, 76);
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 512L, active2, 536871936L, active3, 0L);
      case 68:
         if ((active2 & 0x4000000L) != 0L)
            return jjStartNfaWithStates_0(8, 154, 78);
         break;
      case 69:
         if ((active1 & 0x400000000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 122, 78);
         else if ((active2 & 0x20L) != 0L)
            return jjStartNfaWithStates_0(8, 133, 78);
         else if ((active2 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(8, 134, 78);
         else if ((active2 & 0x1000L) != 0L)
            return jjStartNfaWithStates_0(8, 140, 78);
         return jjMoveStringLiteralDfa9_0(active0, 288234778493452288L, active1, -2305843007066204160L, active2, 0L, active3, 0L);
      case 70:
         return jjMoveStringLiteralDfa9_0(active0, 70368744177664L, active1, 0L, active2, 0L, active3, 0L);
      case 71:
         return jjMoveStringLiteralDfa9_0(active0, 576460752303423488L, active1, 0L, active2, 0L, active3, 0L);
      case 72:
         if ((active2 & 0x200000000L) != 0L)
            return jjStartNfaWithStates_0(8, 161, 78);
         else if ((active2 & 0x2000000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 177, 76);
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 0L, active2, 128L, active3, 0L);
      case 73:
         if ((active1 & 0x10000000L) != 0L)
            return jjStartNfaWithStates_0(8, 92, 76);
         else if ((active2 & 0x8000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 167, 76);
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 553648208L, active2, 288230376151711744L, active3, 0L);
      // Kind 89 resumes in state 80 and kind 131 in state 77, matching the states the stop method
      // returns for them at position 8.
      case 76:
         if ((active1 & 0x2000000L) != 0L)
            return jjStartNfaWithStates_0(8, 89, 80);
         else if ((active2 & 0x8L) != 0L)
            return jjStartNfaWithStates_0(8, 131, 77);
         return jjMoveStringLiteralDfa9_0(active0, 34361835520L, active1, 1L, active2, 65536L, active3, 0L);
      case 77:
         return jjMoveStringLiteralDfa9_0(active0, 4503737074712576L, active1, 8796093022208L, active2, 0L, active3, 0L);
      case 78:
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 2L, active2, 0L, active3, 0L);
      case 79:
         return jjMoveStringLiteralDfa9_0(active0, 10995116277760L, active1, 1125899906842624L, active2, -9223371968134774784L, active3, 1L);
      case 80:
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 0L, active2, 2199023255552L, active3, 0L);
      case 82:
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 8651776L, active2, 0L, active3, 0L);
      case 83:
         if ((active1 & 0x4L) != 0L)
            return jjStartNfaWithStates_0(8, 66, 78);
         return jjMoveStringLiteralDfa9_0(active0, 4755801206503243776L, active1, 32768L, active2, 0L, active3, 0L);
      case 84:
         return jjMoveStringLiteralDfa9_0(active0, 0L, active1, 9007203621011456L, active2, 144115188075855872L, active3, 0L);
      case 85:
         return jjMoveStringLiteralDfa9_0(active0, 2305843009213693952L, active1, 0L, active2, 70368744177664L, active3, 0L);
      case 87:
         if ((active3 & 0x8L) != 0L)
            return jjStartNfaWithStates_0(8, 195, 78);
         break;
      case 89:
         if ((active2 & 0x2000000L) != 0L)
            return jjStartNfaWithStates_0(8, 153, 78);
         return jjMoveStringLiteralDfa9_0(active0, 281474976710656L, active1, 0L, active2, 140737488355328L, active3, 0L);
      default :
         break;
   }
   return jjStartNfa_0(7, active0, active1, active2, active3);
}
/**
 * Tenth character.
 */
private final int jjMoveStringLiteralDfa9_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(7, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(8, active0, active1, active2, active3);
      return 9;
   }
   switch(curChar)
   {
      case 32:
         if ((active0 & 0x100000000L) != 0L)
            return jjStartNfaWithStates_0(9, 32, 76);
         break;
      case 45:
         if ((active0 & 0x40000L) != 0L)
            return jjStartNfaWithStates_0(9, 18, 76);
         return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 1073748992L, active2, 0L, active3, 0L);
      case 65:
         if ((active2 & 0x80000000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 183, 76);
         return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 1L, active2, 0L, active3, 0L);
      case 66:
         return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 262144L, active2, 0L, active3, 0L);
      case 67:
         return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 0L, active2, 17592186044416L, active3, 0L);
      case 68:
         if ((active1 & 0x2000000000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 125, 78);
         else if ((active1 & 0x4000000000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 126, 78);
         break;
      case 69:
         if ((active0 & 0x200000000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 57, 76);
         else if ((active1 & 0x20000000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 117, 76);
         else if ((active2 & 0x20000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 169, 76);
         return jjMoveStringLiteralDfa10_0(active0, 576460889750765568L, active1, 88113152L, active2, 0L, active3, 0L);
      case 70:
         if ((active0 & 0x400000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 46, 76);
         break;
      case 71:
         if ((active1 & 0x4000000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 114, 78);
         break;
      case 73:
         if ((active2 & 0x400L) != 0L)
            return jjStartNfaWithStates_0(9, 138, 78);
         return jjMoveStringLiteralDfa10_0(active0, 4503599627370496L, active1, 0L, active2, 65536L, active3, 0L);
      case 75:
         if ((active2 & 0x80L) != 0L)
            return jjStartNfaWithStates_0(9, 135, 78);
         else if ((active2 & 0x20000000L) != 0L)
            return jjStartNfaWithStates_0(9, 157, 78);
         break;
      case 77:
         return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 536870912L, active2, 70368744177664L, active3, 0L);
      // Kind 191 ("PROTECTION") is recorded at position 9 while the chain continues with bit 0 of
      // active3, so "PROTECTION-PSWD" can still complete kind 192 in jjMoveStringLiteralDfa14_0.
      case 78:
         if ((active0 & 0x80000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 43, 78);
         else if ((active2 & 0x1000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 164, 78);
         else if ((active2 & 0x8000000000000000L) != 0L)
         {
            jjmatchedKind = 191;
            jjmatchedPos = 9;
         }
         return jjMoveStringLiteralDfa10_0(active0, 4398046511104L, active1, 16L, active2, 0L, active3, 1L);
      case 79:
         return jjMoveStringLiteralDfa10_0(active0, 34361835520L, active1, 4294967360L, active2, 0L, active3, 0L);
      case 80:
         return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 0L, active2, 140737488355328L, active3, 0L);
      case 82:
         return jjMoveStringLiteralDfa10_0(active0, 9007267978412032L, active1, 65536L, active2, 144115188075855872L, active3, 0L);
      case 83:
         if ((active0 & 0x2000000000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 61, 76);
         else if ((active1 & 0x200L) != 0L)
            return jjStartNfaWithStates_0(9, 73, 78);
         else if ((active1 & 0x80000000L) != 0L)
            return jjStartNfaWithStates_0(9, 95, 78);
         return jjMoveStringLiteralDfa10_0(active0, 288230376151711744L, active1, 0L, active2, 0L, active3, 0L);
      case 84:
         if ((active1 & 0x80000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 107, 76);
         else if ((active2 & 0x1L) != 0L)
            return jjStartNfaWithStates_0(9, 128, 78);
         return jjMoveStringLiteralDfa10_0(active0, 4738068282970472448L, active1, 8598323202L, active2, 0L, active3, 0L);
      case 85:
         return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 0L, active2, 524288L, active3, 0L);
      case 87:
         return jjMoveStringLiteralDfa10_0(active0, 2199023255552L, active1, 0L, active2, 0L, active3, 0L);
      case 89:
         if ((active1 & 0x8000000000000000L) != 0L)
            return jjStartNfaWithStates_0(9, 127, 78);
         break;
      case 90:
         return jjMoveStringLiteralDfa10_0(active0, 0L, active1, 0L, active2, 288230376151711744L, active3, 0L);
      default :
         break;
   }
   return jjStartNfa_0(8, active0, active1, active2, active3);
}
/**
 * Eleventh character.
 */
private final int jjMoveStringLiteralDfa10_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(8, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(9, active0, active1, active2, active3);
      return 10;
   }
   switch(curChar)
   {
      case 32:
         if ((active0 & 0x2000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 37, 76);
         break;
      // A '%' (code 37) continues only kinds 75 and 76 (mask 6144, bits 11 and 12 of active1),
      // whose images contain that character at this position.
      case 37:
         return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 6144L, active2, 0L, active3, 0L);
      case 45:
         if ((active0 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(10, 23, 76);
         return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 0L, active2, 0L, active3, 1L);
      case 65:
         if ((active1 & 0x40000L) != 0L)
            return jjStartNfaWithStates_0(10, 82, 76);
         return jjMoveStringLiteralDfa11_0(active0, 4611686018427387904L, active1, 0L, active2, 0L, active3, 0L);
      case 66:
         return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 65536L, active2, 70368744177664L, active3, 0L);
      case 67:
         return jjMoveStringLiteralDfa11_0(active0, 288230376151711744L, active1, 32770L, active2, 0L, active3, 0L);
      case 68:
         if ((active0 & 0x10000000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 52, 78);
         else if ((active0 & 0x800000000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 59, 76);
         else if ((active1 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(10, 86, 76);
         else if ((active1 & 0x4000000L) != 0L)
            return jjStartNfaWithStates_0(10, 90, 76);
         else if ((active2 & 0x10000L) != 0L)
            return jjStartNfaWithStates_0(10, 144, 76);
         return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 1024L, active2, 0L, active3, 0L);
      case 69:
         if ((active2 & 0x800000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 175, 76);
         else if ((active2 & 0x400000000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 186, 76);
         return jjMoveStringLiteralDfa11_0(active0, 9007199254740992L, active1, 545259520L, active2, 0L, active3, 0L);
      case 70:
         return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 16L, active2, 0L, active3, 0L);
      case 71:
         return jjMoveStringLiteralDfa11_0(active0, 34361835520L, active1, 0L, active2, 0L, active3, 0L);
      case 73:
         return jjMoveStringLiteralDfa11_0(active0, 126100789566373888L, active1, 0L, active2, 0L, active3, 0L);
      case 75:
         if ((active2 & 0x100000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 172, 78);
         else if ((active2 & 0x200000000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 185, 78);
         return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 4294967296L, active2, 0L, active3, 0L);
      case 78:
         return jjMoveStringLiteralDfa11_0(active0, 2199023255552L, active1, 64L, active2, 524288L, active3, 0L);
      case 79:
         return jjMoveStringLiteralDfa11_0(active0, 281474976710656L, active1, 8589934592L, active2, 0L, active3, 0L);
      case 83:
         return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 1073741825L, active2, 0L, active3, 0L);
      case 84:
         if ((active0 & 0x40000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 42, 76);
         break;
      case 86:
         return jjMoveStringLiteralDfa11_0(active0, 0L, active1, 16777216L, active2, 0L, active3, 0L);
      case 89:
         return jjMoveStringLiteralDfa11_0(active0, 68723671040L, active1, 0L, active2, 0L, active3, 0L);
      default :
         break;
   }
   return jjStartNfa_0(9, active0, active1, active2, active3);
}
/**
 * Twelfth character.
 */
private final int jjMoveStringLiteralDfa11_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(9, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(10, active0, active1, active2, active3);
      return 11;
   }
   switch(curChar)
   {
      case 32:
         if ((active0 & 0x800000000L) != 0L)
            return jjStartNfaWithStates_0(11, 35, 76);
         else if ((active0 & 0x1000000000L) != 0L)
            return jjStartNfaWithStates_0(11, 36, 76);
         break;
      case 45:
         if ((active0 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(11, 21, 76);
         else if ((active0 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(11, 22, 76);
         break;
      case 65:
         if ((active1 & 0x10000L) != 0L)
            return jjStartNfaWithStates_0(11, 80, 76);
         return jjMoveStringLiteralDfa12_0(active0, 0L, active1, 1024L, active2, 0L, active3, 0L);
      case 67:
         return jjMoveStringLiteralDfa12_0(active0, 0L, active1, 6144L, active2, 0L, active3, 0L);
      case 68:
         if ((active1 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(11, 87, 76);
         break;
      case 69:
         return jjMoveStringLiteralDfa12_0(active0, 288232575174967296L, active1, 4311744512L, active2, 70368744177664L, active3, 0L);
      case 73:
         return jjMoveStringLiteralDfa12_0(active0, 0L, active1, 1073741824L, active2, 0L, active3, 0L);
      case 75:
         return jjMoveStringLiteralDfa12_0(active0, 281474976710656L, active1, 8589934592L, active2, 0L, active3, 0L);
      case 76:
         return jjMoveStringLiteralDfa12_0(active0, 0L, active1, 2L, active2, 0L, active3, 0L);
      case 77:
         return jjMoveStringLiteralDfa12_0(active0, 4737786807993761792L, active1, 0L, active2, 0L, active3, 0L);
      case 79:
         if ((active1 & 0x10L) != 0L)
            return jjStartNfaWithStates_0(11, 68, 76);
         break;
      case 80:
         return jjMoveStringLiteralDfa12_0(active0, 0L, active1, 0L, active2, 0L, active3, 1L);
      case 81:
         return jjMoveStringLiteralDfa12_0(active0, 9007199254740992L, active1, 0L, active2, 0L, active3, 0L);
      case 83:
         if ((active1 & 0x1L) != 0L)
            return jjStartNfaWithStates_0(11, 64, 78);
         else if ((active1 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(11, 70, 78);
         return jjMoveStringLiteralDfa12_0(active0, 0L, active1, 536870912L, active2, 0L, active3, 0L);
      case 84:
         if ((active1 & 0x8000L) != 0L)
            return jjStartNfaWithStates_0(11, 79, 78);
         else if ((active2 & 0x80000L) != 0L)
            return jjStartNfaWithStates_0(11, 147, 76);
         break;
      default :
         break;
   }
   return jjStartNfa_0(10, active0, active1, active2, active3);
}
/**
 * Thirteenth character.
 */
private final int jjMoveStringLiteralDfa12_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(10, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(11, active0, active1, active2, active3);
      return 12;
   }
   switch(curChar)
   {
      case 65:
         if ((active1 & 0x1000L) != 0L)
            return jjStartNfaWithStates_0(12, 76, 76);
         return jjMoveStringLiteralDfa13_0(active0, 0L, active1, 2L, active2, 0L, active3, 0L);
      case 68:
         if ((active0 & 0x400000000000000L) != 0L)
            return jjStartNfaWithStates_0(12, 58, 76);
         else if ((active1 & 0x1000000L) != 0L)
            return jjStartNfaWithStates_0(12, 88, 76);
         break;
      case 69:
         return jjMoveStringLiteralDfa13_0(active0, 126382264543084544L, active1, 8589934592L, active2, 0L, active3, 0L);
      case 73:
         if ((active1 & 0x800L) != 0L)
            return jjStartNfaWithStates_0(12, 75, 76);
         break;
      case 78:
         if ((active1 & 0x100000000L) != 0L)
            return jjStartNfaWithStates_0(12, 96, 76);
         break;
      case 80:
         if ((active0 & 0x4000000000000000L) != 0L)
            return jjStartNfaWithStates_0(12, 62, 76);
         break;
      case 82:
         if ((active0 & 0x20000000000L) != 0L)
            return jjStartNfaWithStates_0(12, 41, 76);
         else if ((active2 & 0x400000000000L) != 0L)
            return jjStartNfaWithStates_0(12, 174, 76);
         break;
      case 83:
         return jjMoveStringLiteralDfa13_0(active0, 0L, active1, 0L, active2, 0L, active3, 1L);
      case 84:
         return jjMoveStringLiteralDfa13_0(active0, 0L, active1, 536871936L, active2, 0L, active3, 0L);
      case 85:
         return jjMoveStringLiteralDfa13_0(active0, 9007199254740992L, active1, 0L, active2, 0L, active3, 0L);
      case 90:
         return jjMoveStringLiteralDfa13_0(active0, 0L, active1, 1073741824L, active2, 0L, active3, 0L);
      default :
         break;
   }
   return jjStartNfa_0(11, active0, active1, active2, active3);
}
/**
 * Fourteenth character; every call from jjMoveStringLiteralDfa12_0 passes 0 for active2, so after
 * the narrowing it is 0, it is passed as 0 to the stop method, and the next step drops it.
 */
private final int jjMoveStringLiteralDfa13_0(long old0, long active0, long old1, long active1, long old2, long active2, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active2 &= old2) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(11, old0, old1, old2, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(12, active0, active1, 0L, active3);
      return 13;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa14_0(active0, 0L, active1, 536871936L, active3, 0L);
      case 69:
         if ((active1 & 0x40000000L) != 0L)
            return jjStartNfaWithStates_0(13, 94, 76);
         break;
      case 73:
         return jjMoveStringLiteralDfa14_0(active0, 9007199254740992L, active1, 0L, active3, 0L);
      case 78:
         if ((active0 & 0x1000000000000L) != 0L)
            return jjStartNfaWithStates_0(13, 48, 78);
         else if ((active1 & 0x200000000L) != 0L)
            return jjStartNfaWithStates_0(13, 97, 76);
         break;
      case 83:
         return jjMoveStringLiteralDfa14_0(active0, 126100789566373888L, active1, 2L, active3, 0L);
      case 87:
         return jjMoveStringLiteralDfa14_0(active0, 0L, active1, 0L, active3, 1L);
      default :
         break;
   }
   return jjStartNfa_0(12, active0, active1, 0L, active3);
}
/**
 * Fifteenth character; only the masks for kinds 0–63, 64–127 and 192–202 remain, and the stop and
 * hand-off calls fill the missing mask with 0.
 */
private final int jjMoveStringLiteralDfa14_0(long old0, long active0, long old1, long active1, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(12, old0, old1, 0L, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(13, active0, active1, 0L, active3);
      return 14;
   }
   switch(curChar)
   {
      case 45:
         return jjMoveStringLiteralDfa15_0(active0, 0L, active1, 1024L, active3, 0L);
      case 68:
         if ((active3 & 0x1L) != 0L)
            return jjStartNfaWithStates_0(14, 192, 76);
         break;
      case 77:
         return jjMoveStringLiteralDfa15_0(active0, 0L, active1, 536870912L, active3, 0L);
      case 82:
         return jjMoveStringLiteralDfa15_0(active0, 9007199254740992L, active1, 0L, active3, 0L);
      case 83:
         if ((active1 & 0x2L) != 0L)
            return jjStartNfaWithStates_0(14, 65, 78);
         break;
      case 84:
         return jjMoveStringLiteralDfa15_0(active0, 126100789566373888L, active1, 0L, active3, 0L);
      default :
         break;
   }
   return jjStartNfa_0(13, active0, active1, 0L, active3);
}
/**
 * Sixteenth character; every call from jjMoveStringLiteralDfa14_0 passes 0 for active3, so only
 * active0 and active1 are carried on.
 */
private final int jjMoveStringLiteralDfa15_0(long old0, long active0, long old1, long active1, long old3, long active3)
{
   if (((active0 &= old0) | (active1 &= old1) | (active3 &= old3)) == 0L)
      return jjStartNfa_0(13, old0, old1, 0L, old3);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(14, active0, active1, 0L, 0L);
      return 15;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa16_0(active0, 126100789566373888L, active1, 0L);
      case 69:
         return jjMoveStringLiteralDfa16_0(active0, 9007199254740992L, active1, 0L);
      case 80:
         return jjMoveStringLiteralDfa16_0(active0, 0L, active1, 536870912L);
      case 83:
         return jjMoveStringLiteralDfa16_0(active0, 0L, active1, 1024L);
      default :
         break;
   }
   return jjStartNfa_0(14, active0, active1, 0L, 0L);
}
/**
 * Seventeenth character; a colon here completes kind 93 and a 'D' completes kind 53.
 */
private final int jjMoveStringLiteralDfa16_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(14, old0, old1, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(15, active0, active1, 0L, 0L);
      return 16;
   }
   switch(curChar)
   {
      case 58:
         if ((active1 & 0x20000000L) != 0L)
            return jjStartNfaWithStates_0(16, 93, 76);
         break;
      case 68:
         if ((active0 & 0x20000000000000L) != 0L)
            return jjStartNfaWithStates_0(16, 53, 76);
         break;
      case 73:
         return jjMoveStringLiteralDfa17_0(active0, 0L, active1, 1024L);
      case 77:
         return jjMoveStringLiteralDfa17_0(active0, 126100789566373888L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(15, active0, active1, 0L, 0L);
}
/**
 * Eighteenth character; only kinds 54 to 56 (same 'P' branch) and kind 74 (the 'Z' branch) are
 * still carried.
 */
private final int jjMoveStringLiteralDfa17_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(15, old0, old1, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(16, active0, active1, 0L, 0L);
      return 17;
   }
   switch(curChar)
   {
      case 80:
         return jjMoveStringLiteralDfa18_0(active0, 126100789566373888L, active1, 0L);
      case 90:
         return jjMoveStringLiteralDfa18_0(active0, 0L, active1, 1024L);
      default :
         break;
   }
   return jjStartNfa_0(16, active0, active1, 0L, 0L);
}
/**
 * Nineteenth character; a space keeps kinds 54 and 55, a hyphen completes kind 56, and an 'E'
 * completes kind 74.
 */
private final int jjMoveStringLiteralDfa18_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(16, old0, old1, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(17, active0, active1, 0L, 0L);
      return 18;
   }
   switch(curChar)
   {
      case 32:
         return jjMoveStringLiteralDfa19_0(active0, 54043195528445952L, active1, 0L);
      case 45:
         if ((active0 & 0x100000000000000L) != 0L)
            return jjStartNfaWithStates_0(18, 56, 76);
         break;
      case 69:
         if ((active1 & 0x400L) != 0L)
            return jjStartNfaWithStates_0(18, 74, 76);
         break;
      default :
         break;
   }
   return jjStartNfa_0(17, active0, active1, 0L, 0L);
}
/**
 * Twentieth character; from here only active0 is carried, since every call from
 * jjMoveStringLiteralDfa18_0 passes 0 for active1.
 */
private final int jjMoveStringLiteralDfa19_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(17, old0, old1, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(18, active0, 0L, 0L, 0L);
      return 19;
   }
   switch(curChar)
   {
      case 71:
         return jjMoveStringLiteralDfa20_0(active0, 36028797018963968L);
      case 76:
         return jjMoveStringLiteralDfa20_0(active0, 18014398509481984L);
      default :
         break;
   }
   return jjStartNfa_0(18, active0, 0L, 0L, 0L);
}
/**
 * Twenty-first character; each remaining kind has one possible character, 'M' or 'O'.
 */
private final int jjMoveStringLiteralDfa20_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(18, old0, 0L, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(19, active0, 0L, 0L, 0L);
      return 20;
   }
   switch(curChar)
   {
      case 77:
         return jjMoveStringLiteralDfa21_0(active0, 36028797018963968L);
      case 79:
         return jjMoveStringLiteralDfa21_0(active0, 18014398509481984L);
      default :
         break;
   }
   return jjStartNfa_0(19, active0, 0L, 0L, 0L);
}
/**
 * Twenty-second character; a 'T' completes kind 55 while a 'C' continues kind 54.
 */
private final int jjMoveStringLiteralDfa21_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(19, old0, 0L, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(20, active0, 0L, 0L, 0L);
      return 21;
   }
   switch(curChar)
   {
      case 67:
         return jjMoveStringLiteralDfa22_0(active0, 18014398509481984L);
      case 84:
         if ((active0 & 0x80000000000000L) != 0L)
            return jjStartNfaWithStates_0(21, 55, 76);
         break;
      default :
         break;
   }
   return jjStartNfa_0(20, active0, 0L, 0L, 0L);
}
/**
 * Twenty-third character; only kind 54 can continue.
 */
private final int jjMoveStringLiteralDfa22_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(20, old0, 0L, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(21, active0, 0L, 0L, 0L);
      return 22;
   }
   switch(curChar)
   {
      case 65:
         return jjMoveStringLiteralDfa23_0(active0, 18014398509481984L);
      default :
         break;
   }
   return jjStartNfa_0(21, active0, 0L, 0L, 0L);
}
/**
 * Twenty-fourth character; kind 54 completes here and resumes in state 80, the only keyword that
 * reaches this depth.
 */
private final int jjMoveStringLiteralDfa23_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(21, old0, 0L, 0L, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(22, active0, 0L, 0L, 0L);
      return 23;
   }
   switch(curChar)
   {
      case 76:
         if ((active0 & 0x40000000000000L) != 0L)
            return jjStartNfaWithStates_0(23, 54, 80);
         break;
      default :
         break;
   }
   return jjStartNfa_0(22, active0, 0L, 0L, 0L);
}
/**
 * Adds state to the list for the next character unless it was already added in this round.
 * jjrounds[state] holds the round in which the state was last added, so comparing it with jjround
 * is a constant-time membership test that needs no clearing between characters.
 */
private final void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Pushes jjnextStates[start] through jjnextStates[end] inclusive without the round check, so a
 * state may appear twice; the do-while pushes at least one entry and stops only when start reaches
 * end, so start must not be greater than end.
 */
private final void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
/**
 * Adds two states with the round check; jjMoveNfa_0 uses it mainly to keep states 48 and 63 alive
 * together.
 */
private final void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}
/**
 * Like jjAddStates but through jjCheckNAdd, so entries already added this round are skipped.
 */
private final void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}
/**
 * Adds the two consecutive entries starting at start with the round check.
 */
private final void jjCheckNAddStates(int start)
{
   jjCheckNAdd(jjnextStates[start]);
   jjCheckNAdd(jjnextStates[start + 1]);
}
/**
 * Membership bits for characters at or above 128, indexed by (low byte >> 6) with bit (code & 63):
 * words 0 and 1 are empty and words 2 and 3 full, so such a character qualifies exactly when its
 * low byte is 128 to 255. Example: code 0xE9 gives word 3, bit 41, which is set; code 0x141 has
 * low byte 0x41, word 1, so it does not qualify.
 */
static final long[] jjbitVec0 = {
   0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL
};
/**
 * Runs the state machine for free text from startState, with curChar already holding the character
 * at position curPos, and returns the position just past the last character it read. jjstateSet
 * holds two lists of 76 slots: the states to try for the current character, and, in the other
 * half, those to try for the next one. Within a character the smallest accepted kind number wins;
 * across characters each later acceptance overwrites jjmatchedKind and jjmatchedPos, so the result
 * is the longest match.
 */
private final int jjMoveNfa_0(int startState, int curPos)
{
   int startsAt = 0;
   // In the first round the start state sits alone in slot 0 and new states are written from slot
   // 76, so the halves never overlap.
   jjnewStateCnt = 76;
   int i = 1;
   jjstateSet[0] = startState;
   // 0x7fffffff (Integer.MAX_VALUE) means no kind was accepted for this character; because the
   // tests are kind > N, any real kind replaces it and a smaller kind replaces a larger one.
   int kind = 0x7fffffff;
   for (;;)
   {
      // jjround changes for every character so that marks from earlier characters no longer count
      // as added; before it would reach Integer.MAX_VALUE, ReInitRounds restarts it at
      // Integer.MIN_VALUE + 1 and sets every mark to Integer.MIN_VALUE, so no old mark can equal
      // it.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      // Codes below 64 are tested against masks in which bit n stands for code n.
      if (curChar < 64)
      {
         long l = 1L << curChar;
         do
         {
            // States are taken from the top of the current list down to startsAt, while new states
            // go to the other half through jjnewStateCnt.
            switch(jjstateSet[--i])
            {
               // State 0 accepts code 58 (':') as kind 8 and moves to state 1.
               case 0:
                  if (curChar == 58)
                  {
                     if (kind > 8)
                        kind = 8;
                     jjCheckNAdd(1);
                  }
                  break;
               // State 1 accepts every code below 64 as kind 8 and re-adds itself, and it does the
               // same for codes 64 to 127, so once entered, kind 8 extends over each further
               // character up to one above 127 whose low byte is below 128, or the end of input.
               case 1:
                  if (kind > 8)
                     kind = 8;
                  jjCheckNAdd(1);
                  break;
               // States 5, 15, 23, 26 and 33 each take only a space (32) and push the state one
               // lower; they are the space steps of the chain from state 34 down to state 0.
               case 5:
                  if (curChar == 32)
                     jjstateSet[jjnewStateCnt++] = 4;
                  break;
               case 15:
                  if (curChar == 32)
                     jjstateSet[jjnewStateCnt++] = 14;
                  break;
               case 23:
                  if (curChar == 32)
                     jjstateSet[jjnewStateCnt++] = 22;
                  break;
               case 26:
                  if (curChar == 32)
                     jjstateSet[jjnewStateCnt++] = 25;
                  break;
               case 33:
                  if (curChar == 32)
                     jjstateSet[jjnewStateCnt++] = 32;
                  break;
               // Start state 35 first re-adds 48 and 63, which keep looking for a later start of
               // the chain at 63 while skipping any character; states 36, 46, 73, 77, 78 and 79
               // begin the same way.
               case 35:
                  jjCheckNAddTwoStates(48, 63);
                  // Codes in mask 0x7ffd79800000000L start or continue kind 202 through state 75.
                  if ((0x7ffd79800000000L & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  break;
               case 36:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7ffd79800000000L & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  break;
               // After a space, state 37 adds 38, 39 and 41 (jjnextStates entries 0 to 2): 38
               // takes the rest of the line, 39 and 41 its end.
               case 37:
                  if (curChar == 32)
                     jjCheckNAddStates(0, 2);
                  break;
               case 38:
                  // 0x2400L has bits 10 and 13 set, so state 38 takes every code below 64 except
                  // line feed and carriage return, and re-adds all three states.
                  if ((~0x2400L & l) != 0L)
                     jjCheckNAddStates(0, 2);
                  break;
               // Worked case: on a carriage return, 39 accepts kind 9 and 41 pushes 40; if a line
               // feed follows, 40 accepts kind 9 one position later, and that later position
               // replaces the earlier one, so a CR LF ending belongs to the token.
               case 39:
                  if ((0x2400L & l) != 0L && kind > 9)
                     kind = 9;
                  break;
               case 40:
                  if (curChar == 10 && kind > 9)
                     kind = 9;
                  break;
               case 41:
                  if (curChar == 13)
                     jjstateSet[jjnewStateCnt++] = 40;
                  break;
               case 46:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7ffd79800000000L & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  break;
               // States 48 and 76 accept every code below 64 and re-add 48 and 63, so a scan that
               // reaches them keeps reading, possibly to end of input, while it waits for the
               // chain at 63; getNextToken then backs up to the last accepted position.
               case 48:
               case 76:
                  jjCheckNAddTwoStates(48, 63);
                  break;
               // State 49 needs a hyphen (45) and then adds 50, 51 and 53 (jjnextStates 3 to 5),
               // which read to the end of the line exactly as 38, 39 and 41 do, but accept kind 10
               // instead of kind 9.
               case 49:
                  if (curChar == 45)
                     jjCheckNAddStates(3, 5);
                  break;
               case 50:
                  if ((~0x2400L & l) != 0L)
                     jjCheckNAddStates(3, 5);
                  break;
               case 51:
                  if ((0x2400L & l) != 0L && kind > 10)
                     kind = 10;
                  break;
               case 52:
                  if (curChar == 10 && kind > 10)
                     kind = 10;
                  break;
               case 53:
                  if (curChar == 13)
                     jjstateSet[jjnewStateCnt++] = 52;
                  break;
               // States 63 down to 54 form a second fixed chain, each checking one character or a
               // space, that ends in state 49; many start states jump straight to 62 on code 76,
               // skipping the first check.
               case 54:
                  if (curChar == 32)
                     jjstateSet[jjnewStateCnt++] = 49;
                  break;
               case 58:
                  if (curChar == 32)
                     jjstateSet[jjnewStateCnt++] = 57;
                  break;
               // State 64 needs '(' (40); 65 then takes anything but ')' (~0x20000000000L clears
               // bit 41), and 66 accepts kind 143 on ')'. State 65 is not re-added on ')', so the
               // match ends at the first closing parenthesis.
               case 64:
                  if (curChar == 40)
                     jjCheckNAddTwoStates(65, 66);
                  break;
               case 65:
                  if ((~0x20000000000L & l) != 0L)
                     jjCheckNAddTwoStates(65, 66);
                  break;
               case 66:
                  if (curChar == 41 && kind > 143)
                     kind = 143;
                  break;
               case 73:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7ffd79800000000L & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  break;
               // State 75 re-adds itself and accepts kind 202 for each code in the class, so a run
               // of such characters is matched as far as it goes.
               case 75:
                  if ((0x7ffd79800000000L & l) == 0L)
                     break;
                  if (kind > 202)
                     kind = 202;
                  jjCheckNAdd(75);
                  break;
               case 77:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7ffd79800000000L & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  break;
               case 78:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7ffd79800000000L & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  break;
               case 79:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7ffd79800000000L & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  break;
               // States 80 and 81 only skip ahead; unlike 77 to 79 they never accept kind 202 on
               // their own.
               case 80:
                  jjCheckNAddTwoStates(48, 63);
                  break;
               case 81:
                  jjCheckNAddTwoStates(48, 63);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         // Codes 64 to 127 use bit (code − 64), so these masks are separate from the ones used for
         // codes below 64.
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 1:
                  if (kind > 8)
                     kind = 8;
                  jjstateSet[jjnewStateCnt++] = 1;
                  break;
               // States 2 to 34 each check one fixed character and push the next state of the
               // chain, ending in state 0, so only the exact character sequence from state 34
               // downward leads to kind 8.
               case 2:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 0;
                  break;
               case 3:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 2;
                  break;
               case 4:
                  if (curChar == 87)
                     jjstateSet[jjnewStateCnt++] = 3;
                  break;
               case 6:
                  if (curChar == 68)
                     jjstateSet[jjnewStateCnt++] = 5;
                  break;
               case 7:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 6;
                  break;
               case 8:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 7;
                  break;
               case 9:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 8;
                  break;
               case 10:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 9;
                  break;
               case 11:
                  if (curChar == 67)
                     jjstateSet[jjnewStateCnt++] = 10;
                  break;
               case 12:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 11;
                  break;
               case 13:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 12;
                  break;
               case 14:
                  if (curChar == 80)
                     jjstateSet[jjnewStateCnt++] = 13;
                  break;
               case 16:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 15;
                  break;
               case 17:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 16;
                  break;
               case 18:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 17;
                  break;
               case 19:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 18;
                  break;
               case 20:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 19;
                  break;
               case 21:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 20;
                  break;
               case 22:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 21;
                  break;
               case 24:
                  if (curChar == 70)
                     jjstateSet[jjnewStateCnt++] = 23;
                  break;
               case 25:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 24;
                  break;
               case 27:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 26;
                  break;
               case 28:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 27;
                  break;
               case 29:
                  if (curChar == 66)
                     jjstateSet[jjnewStateCnt++] = 28;
                  break;
               case 30:
                  if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 29;
                  break;
               case 31:
                  if (curChar == 85)
                     jjstateSet[jjnewStateCnt++] = 30;
                  break;
               case 32:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 31;
                  break;
               case 34:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 33;
                  break;
               // 0x7fffffe87ffffffL is the kind-202 class for codes 64 to 127; state 35 also jumps
               // into the chain at 62 or starts the chain at 34.
               case 35:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7fffffe87ffffffL & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  else if (curChar == 72)
                     jjstateSet[jjnewStateCnt++] = 34;
                  break;
               // State 36 is the start used by jjMoveStringLiteralDfa0_0 for characters without a
               // keyword case; besides kind 202 and the skipping states it tests the first
               // character for four different chains.
               case 36:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7fffffe87ffffffL & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 73;
                  else if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  else if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 46;
                  else if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 35;
                  break;
               // Codes 64 to 127 are never line ends, so state 38 re-adds 38, 39 and 41 without a
               // test; jjAddStates skips the round check, so these may be listed twice.
               case 38:
                  jjAddStates(0, 2);
                  break;
               case 42:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 37;
                  break;
               case 43:
                  if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 42;
                  break;
               case 44:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 43;
                  break;
               case 45:
                  if (curChar == 67)
                     jjstateSet[jjnewStateCnt++] = 44;
                  break;
               case 46:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7fffffe87ffffffL & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  else if (curChar == 68)
                     jjstateSet[jjnewStateCnt++] = 45;
                  break;
               case 47:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 46;
                  break;
               case 48:
                  jjCheckNAddTwoStates(48, 63);
                  break;
               case 50:
                  jjAddStates(3, 5);
                  break;
               case 55:
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 54;
                  break;
               case 56:
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 55;
                  break;
               case 57:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 56;
                  break;
               case 59:
                  if (curChar == 67)
                     jjstateSet[jjnewStateCnt++] = 58;
                  break;
               case 60:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 59;
                  break;
               case 61:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 60;
                  break;
               case 62:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 61;
                  break;
               case 63:
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               case 65:
                  jjAddStates(6, 7);
                  break;
               case 67:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 64;
                  break;
               case 68:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 67;
                  break;
               case 69:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 68;
                  break;
               case 70:
                  if (curChar == 80)
                     jjstateSet[jjnewStateCnt++] = 69;
                  break;
               case 71:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 70;
                  break;
               case 72:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 71;
                  break;
               case 73:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7fffffe87ffffffL & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  if (curChar == 72)
                     jjstateSet[jjnewStateCnt++] = 72;
                  else if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               case 74:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 73;
                  break;
               case 75:
                  if ((0x7fffffe87ffffffL & l) == 0L)
                     break;
                  if (kind > 202)
                     kind = 202;
                  jjCheckNAdd(75);
                  break;
               // State 76 takes any code from 64 to 127 to keep skipping, and on code 76 it also
               // enters the chain at 62.
               case 76:
                  jjCheckNAddTwoStates(48, 63);
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               case 77:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7fffffe87ffffffL & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 61;
                  else if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               case 78:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7fffffe87ffffffL & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               case 79:
                  jjCheckNAddTwoStates(48, 63);
                  if ((0x7fffffe87ffffffL & l) != 0L)
                  {
                     if (kind > 202)
                        kind = 202;
                     jjCheckNAdd(75);
                  }
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 60;
                  else if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               case 80:
                  jjCheckNAddTwoStates(48, 63);
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 61;
                  else if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               case 81:
                  jjCheckNAddTwoStates(48, 63);
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 60;
                  else if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // For codes of 128 and above, the word index comes from the low byte and the bit from the
         // low six bits, as explained at jjbitVec0.
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               // State 1 continues kind 8 only for characters that pass jjbitVec0, so a character
               // whose low byte is below 128 ends it.
               case 1:
                  if ((jjbitVec0[i2] & l2) == 0L)
                     break;
                  if (kind > 8)
                     kind = 8;
                  jjstateSet[jjnewStateCnt++] = 1;
                  break;
               case 35:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               case 36:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               case 38:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjAddStates(0, 2);
                  break;
               case 46:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               case 48:
               case 77:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               case 50:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjAddStates(3, 5);
                  break;
               case 65:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjAddStates(6, 7);
                  break;
               case 73:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               case 76:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               case 78:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               case 79:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               case 80:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               case 81:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(48, 63);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // After each character a kind accepted for it is stored with its position and the local kind
      // is reset, so the last character that was accepted decides the final match.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      // The update swaps halves: jjnewStateCnt becomes the old startsAt (the half just read, now
      // free), startsAt becomes 76 minus that (the half just written), and i becomes the end of
      // what was written. Example: in the first round startsAt is 0 and writes start at 76; with
      // three new states, i becomes 79, startsAt 76 and jjnewStateCnt 0. When i equals startsAt
      // nothing was added and the scan ends.
      ++curPos;
      if ((i = jjnewStateCnt) == (startsAt = 76 - (jjnewStateCnt = startsAt)))
         return curPos;
      // End of input ends the scan with curPos already past the last character processed.
      try { curChar = input_stream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
/**
 * Groups of states added together: entries 0 to 2 and 3 to 5 read a line up to its end for kinds 9
 * and 10, and entries 6 and 7 read parenthesized text for kind 143.
 */
static final int[] jjnextStates = {
   38, 39, 41, 50, 51, 53, 65, 66, 
};
/**
 * Indexed by kind: a non-null entry is the exact text of a keyword kind, which jjFillToken uses
 * without reading the stream; null entries, among them kinds 1 to 10, 143 and 202, take their text
 * from the input, and entry 0 is the empty image of the end-of-input token.
 */
public static final String[] jjstrLiteralImages = {
"", null, null, null, null, null, null, null, null, null, null, "AIX-", "ALIAS-", "CLUSTER-", 
"DATA-", "GDG-", "INDEX-", "NONVSAM-", "PAGESPACE-", "PATH-", "SPACE-", "USERCATALOG-", "TAPELIBRARY-", "TAPEVOLUME-", 
"AIX ", "ALIAS ", "CLUSTER ", "DATA ", "GDG BASE", "GDG ", "INDEX ", "NONVSAM ", "PAGESPACE ", 
"PATH ", "SPACE ", "USERCATALOG ", "TAPELIBRARY ", "TAPEVOLUME ", "IN-CAT ", "HISTORY", "CREATION", 
"DATASET-OWNER", "OWNER-IDENT", "EXPIRATION", "RELEASE", "STATUS", "ROLLED-OFF", "OAMDATA", "DIRECTORYTOKEN", 
"RLSDATA", "FRLOG", "LOG", "LOGSTREAMID", "RECOVERY REQUIRED", "RECOVERY TIMESTAMP LOCAL", "RECOVERY TIMESTAMP GMT", 
"RECOVERY TIMESTAMP-", "RLS IN USE", "VSAM QUIESCED", "SMS MANAGED", "SMSDATA", "BWO STATUS", "BWO TIMESTAMP", "BWO-", 
"STORAGECLASS", "MANAGEMENTCLASS", "DATACLASS", "LBACKUP", "ACCOUNT-INFO", "DSNTYPE", "ASSOCIATIONS", "PGSPC-", "UCAT-", 
"STATISTICS", "COMP-USER-DATA-SIZE", "FREESPACE-%CI", "FREESPACE-%CA", "FREESPC", "INDEX:", "ENTRIES/SECT", "HI-LEVEL-RBA", 
"LEVELS", "SEQ-SET-RBA", "EXCPS", "EXCP", "EXTENTS-", "REC-DELETED", "REC-INSERTED", "REC-RETRIEVED", "REC-TOTAL", 
"REC-UPDATED", "SPLITS-CA", "SPLITS-CI", "SYSTEM-TIMESTAMP:", "USER-DATA-SIZE", "ATTRIBUTES", "ACT-DIC-TOKEN", "ACT-DICT-TOKEN", 
"AVGLRECL", "AXRKP", "BIND", "BUFND", "BUFNI", "BUFSPACE", "CCSID", "CI/CA", "CISIZE", 
"COMP-FORMT", "CYLFAULT", "DSTGWAIT", "ERASE", "EXCPEXIT", "EXT-ADDR", "EXTENDED", "ICFCATALOG", "IMBED", 
"INDEXED", "INH-UPDATE", "KEYLEN", "LINEAR", "MAXLRECL", "MAXRECS", "NOECSHARE", "NOERASE", 
"NOIMBED", "NONINDEXED", "NONSPANNED", "NONUNIQKEY", "NOREPLICAT", "NOREUSE", "NOSWAP", "NOTRKOVFL", "NOUPDATE", 
"NOUPGRADE", "NOTUSABLE", "NOWRITECHK", "NUMBERED", "ORDERED", "RECORDS/CI", "RECOVERY", "REPLICATE", 
"REUSE", "RKP", null, "SIZES-VALID", "SPANNED", "SPEED", "STRIPE-COUNT", "STRNO", "SWAP", 
"TEMP-EXP", "TRKOVFL", "UNIQUE", "UNIQUEKEY", "UNORDERED", "UPDATE", "UPGRADE", "WRITECHECK", "EMPTY", 
"LIMIT", "NOEMPTY", "NOSCRATCH", "SCRATCH", "TEXT", "ALLOCATION", "HI-A-RBA", "HI-U-RBA", "SPACE-PRI", 
"SPACE-SEC", "SPACE-TYPE", "VOLUME", "VOLUMES", "BYTES/TRACK", "DEVTYPE", "EXTENT-NUMBER", "EXTENT-TYPE", "EXTENTS:", "HIGH-CCHH", 
"HIGH-RBA", "LOW-CCHH", "LOW-RBA", "TRACKS", "HIGH-KEY", "HI-KEY-RBA", "LOW-KEY", "PHYRECS/TRK", 
"PHYREC-SIZE", "TRACKS/CA", "VOLFLAG", "VOLSER", "FSEQN", "PROTECTION", "PROTECTION-PSWD", "ATTEMPTS", "CODE", 
"CONTROLPW", "MASTERPW", "RACF", "READPW", "UPDATEPW", "USAR", "USVR", null, null, null, };
/**
 * Only one lexical state exists, index 0, which is why SwitchTo accepts nothing but 0.
 */
public static final String[] lexStateNames = {
   "DEFAULT",
};
/**
 * Bit k of word k >> 6 is set when kind k is returned as a token: word 0 sets bits 0 and 11 to 63,
 * words 1 and 2 are full, and word 3 (0x7ffL) covers kinds 192 to 202.
 */
static final long[] jjtoToken = {
   0xfffffffffffff801L, 0xffffffffffffffffL, 0xffffffffffffffffL, 0x7ffL, 
};
/**
 * Kinds 1 to 10 (bits 1 to 10 of word 0) are read and dropped by getNextToken.
 */
static final long[] jjtoSkip = {
   0x7feL, 0x0L, 0x0L, 0x0L, 
};
/**
 * Source of characters; replaced by ReInit, and read by every scanning method through readChar.
 */
private SimpleCharStream input_stream;
/**
 * One round mark per NFA state that jjCheckNAdd can add; it is called only with states below 76,
 * and states 76 to 81 only ever start a scan, so 76 entries are enough.
 */
private final int[] jjrounds = new int[76];
/**
 * Two halves of 76 slots each, for the current and the next character's states; see jjMoveNfa_0.
 */
private final int[] jjstateSet = new int[2 * 76];
/**
 * Character most recently read; the keyword chain and the NFA switch on it after each readChar,
 * and getNextToken uses it in error reports.
 */
protected char curChar;
public IdcamsTokenManager(SimpleCharStream stream)
{
   input_stream = stream;
}
/**
 * Starts in lexState, which SwitchTo rejects with a TokenMgrError unless it is 0.
 */
public IdcamsTokenManager(SimpleCharStream stream, int lexState)
{
   this(stream);
   SwitchTo(lexState);
}
/**
 * Prepares for a new stream; ReInitRounds clears the round marks so that no state counts as
 * already added because of the previous stream.
 */
public void ReInit(SimpleCharStream stream)
{
   jjnewStateCnt = 0;
   jjmatchedPos = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
/**
 * Sets every mark to Integer.MIN_VALUE and jjround one above it, so no state counts as added until
 * jjMoveNfa_0 advances jjround and adds it.
 */
private final void ReInitRounds()
{
   int i;
   jjround = 0x80000001;
   for (i = 76; i-- > 0;)
      jjrounds[i] = 0x80000000;
}
public void ReInit(SimpleCharStream stream, int lexState)
{
   ReInit(stream);
   SwitchTo(lexState);
}
/**
 * Any value other than 0 throws a TokenMgrError with code 2 and leaves curLexState unchanged.
 */
public void SwitchTo(int lexState)
{
   if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", 2);
   else
      curLexState = lexState;
}

/**
 * Builds the token for jjmatchedKind, taking the keyword text from jjstrLiteralImages when there
 * is one and otherwise the input text; getNextToken calls it after backing the stream up, so input
 * text ends at the matched position.
 */
private final Token jjFillToken()
{
   Token t = Token.newToken(jjmatchedKind);
   t.kind = jjmatchedKind;
   String im = jjstrLiteralImages[jjmatchedKind];
   t.image = (im == null) ? input_stream.GetImage() : im;
   return t;
}

/**
 * Lexical state in use; only 0 is ever accepted.
 */
int curLexState = 0;
int defaultLexState = 0;
/**
 * Next free slot in jjstateSet while jjMoveNfa_0 runs.
 */
int jjnewStateCnt;
/**
 * Number of the current NFA round, compared with jjrounds by jjCheckNAdd.
 */
int jjround;
/**
 * Index, from the token start, of the last character of the best match so far.
 */
int jjmatchedPos;
/**
 * Kind of the best match so far; 0x7fffffff means none yet.
 */
int jjmatchedKind;

/**
 * Returns the next token that is not in jjtoSkip, looping over skipped kinds, and throws a
 * TokenMgrError when no kind matches at the current position.
 */
public final Token getNextToken() 
{
  Token specialToken = null;
  Token matchedToken;
  int curPos = 0;

  EOFLoop :
  for (;;)
  {   
   try   
   {     
      // BeginToken marks the start of a token and returns its first character; end of input here
      // yields a kind-0 token with the empty image.
      curChar = input_stream.BeginToken();
   }     
   catch(java.io.IOException e)
   {        
      jjmatchedKind = 0;
      matchedToken = jjFillToken();
      return matchedToken;
   }
   // The sentinel lets the test below tell whether any stage matched; jjmatchedPos starts at 0
   // because jjStopStringLiteralDfa_0 records kind 202 at position 0 without setting it.
   jjmatchedKind = 0x7fffffff;
   jjmatchedPos = 0;
   curPos = jjMoveStringLiteralDfa0_0();
   if (jjmatchedKind == 0x7fffffff)
   {
      int error_line = input_stream.getEndLine();
      int error_column = input_stream.getEndColumn();
      String error_after = null;
      boolean EOFSeen = false;
      // Reading one more character and backing up again probes whether input remains, without
      // moving the stream position.
      try { input_stream.readChar(); input_stream.backup(1); }
      catch (java.io.IOException e1) {
         EOFSeen = true;
         // curPos of 1 or less means nothing before the failing character was read, so the text
         // reported before the error is empty.
         error_after = curPos <= 1 ? "" : input_stream.GetImage();
         // At end of input a failing line end moves the reported location to the start of the next
         // line; any other failing character moves it one column right.
         if (curChar == '\n' || curChar == '\r') {
            error_line++;
            error_column = 0;
         }
         else
            error_column++;
      }
      if (!EOFSeen) {
         input_stream.backup(1);
         error_after = curPos <= 1 ? "" : input_stream.GetImage();
      }
      throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, 0);
   }

   // Worked case: after "AIX-" (kind 11, jjmatchedPos 3), if the NFA reads on to position 9
   // without accepting, curPos is 10 and the stream backs up 10 − 3 − 1 = 6 characters, so the
   // next token starts just after position 3.
   if (jjmatchedPos + 1 < curPos)
      input_stream.backup(curPos - jjmatchedPos - 1);
   // jjmatchedKind >> 6 picks the word and & 077 the bit; for example kind 202 is word 3, bit 10,
   // which 0x7ffL has set, so it is returned.
   if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
   {
      matchedToken = jjFillToken();
      return matchedToken;
   }
   else
   {
    // Skipped kinds restart the loop at the character after them, so kinds 1 to 10 never reach the
    // caller.
    continue EOFLoop;
   }
  }
}

}
