/*
 * Converts a COBOL-derived JDOM tree into native field types and reshapes it, editing the passed
 * element in place. fixFieldsDatatypes finds every field that carries a cobType picture string.
 * processDatatype and getcount parse that string into character, digit, fraction and sign counts.
 * print_datatype then picks a nativeType from those counts, the compType attribute, the COBOL
 * flavor and the storage model, with print_precis adding width and scale. Separately,
 * fixRedefineFields gathers each redefined field and the siblings that redefine it into a VAR_n
 * record holding a variant element, and cleanLevelAttributes drops level attributes from records.
 */
package com.melvatra.connect.imports.filters.cobol;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportPlugin;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.Element;

public class CobFixer {

  /**
   * Any flavor starting with MICROFOCUS is treated as the Micro Focus vendor, and all others take
   * the generic mappings. Every matching field is rewritten in document order. Any failure,
   * including a picture error from processDatatype, surfaces as an ImportEngineException that
   * carries only the original message.
   */
  public static void fixFieldsDatatypes(Element importSource, String cobolFlavor, int storageMode, int comp6) throws ImportEngineException {

    try {

      XPath path = new JDOMXPath("//field[@cobType]");
      // The element becomes the root of a new Document so that the absolute '//' XPath searches
      // from it.
      Document doc = new Document(importSource);

      // The selection is taken before any change, so removing cobType during processing does not
      // alter which fields are visited.
      List fieldList = path.selectNodes(doc);

      int vendor;

      if (cobolFlavor.equalsIgnoreCase("MICROFOCUS_NT") || cobolFlavor.equalsIgnoreCase("MICROFOCUS_UNIX") || cobolFlavor.startsWith("MICROFOCUS")) {
        vendor = MF_FS_VENDOR;
      } else {
        vendor = OTHER_VENDOR;
      }
      Iterator itr = fieldList.iterator();

      while (itr.hasNext()) {

        Element field = (Element) itr.next();

        processDatatype(field,cobolFlavor, vendor, storageMode);
      }

    } catch (Exception e) {
      throw new ImportEngineException(e.getMessage());
    }
  }

  /**
   * Walks the upper-cased picture once, and each branch consumes its symbol plus any repeats. For
   * example, in S9(5)V99 the S sets signed, then the 9 branch counts 5 integer digits, steps past
   * V and counts 2 fraction digits, giving digits 7 and frcs 2.
   */
  private static void processDatatype(Element field, String cobolFlavor, int vendor, int storageMode) throws Exception {

    int chrs = 0;
    int signDigits = 0;
    int frcs = 0;
    boolean signed = false;
    int digits = 0;
    String datatype = field.getAttributeValue("cobType");
    String uperDatatype = datatype.toUpperCase();
    CharacterIterator datatypeItr = new StringCharacterIterator(uperDatatype);
    char c = datatypeItr.first();
    boolean explicitDecimal = false; //True when decimal point appears instead of V

    // cobType is removed before parsing, so it is gone even when the picture fails and an
    // exception propagates.
    field.removeAttribute("cobType");


    while ((c = datatypeItr.current()) != CharacterIterator.DONE) {

      // The iterator moves past the current symbol before the branch runs, which is why getcount
      // starts its count at 1 for that symbol.
      datatypeItr.next();

      boolean known = true;

      try {
        if (c == '+' || c == '-') {
          // A floating sign string such as '+++' counts 3 here; one position holds the sign, so 2
          // is added as extra digits at the end.
          signDigits =  getcount(c,datatypeItr) - 1;
          signed = true;
        } else if (c == 'S') {
          signed = true;
        } else if(c == 'X' || c == 'B' || c == 'A'){
          chrs = getcount(c,datatypeItr);
        }else if (c == 'N') {
          // National characters take two bytes each, so N(4) gives a width of 8.
          chrs = 2 * getcount(c, datatypeItr);
        } else if (c == 'Z'){
          int intZ = getcount(c, datatypeItr);

          // In ZZ9.99 the Z count is 2, and the following 9 adds 1 for 3 integer positions while c
          // becomes '9'. After the '.', the fraction count is 2, so digits is 5 and
          // explicitDecimal is set.
          if( datatypeItr.current() == '9' ){
             c = '9';
             intZ =intZ +  getcount(c,datatypeItr) - 1;
          }
          char ch = datatypeItr.current();
          if (ch == 'V' || ch == '.'){
            if (ch == '.')
              explicitDecimal = true;
            datatypeItr.next();
            // The iterator already points at the first fraction symbol, so subtracting 1 removes
            // getcount's starting value; with no fraction symbols the result is 0.
            frcs = getcount(c,datatypeItr) - 1;
            if( c == 'Z')
              frcs = frcs + getcount('9',datatypeItr) - 1;
          } else
              frcs = getcount('P',datatypeItr) - 1;
          digits = intZ + frcs;
        }else if(c== '9'){
          // Without V or '.', any trailing P symbols are counted into frcs. With none, getcount
          // returns 1 and frcs becomes 0, as for S9(3), which gives digits 3.
          int int9 = getcount(c,datatypeItr);

          char ch = datatypeItr.current();
          if( ch  == 'V' || ch == '.'){
            if (ch == '.')
              explicitDecimal = true;
            datatypeItr.next();
            frcs = getcount('9',datatypeItr) - 1;
          } else
              frcs = getcount('P',datatypeItr) - 1;
          digits = int9 + frcs;
        }else if(c == 'V' || c == '.'){
          if (c == '.')
            explicitDecimal = true;
          frcs = getcount('Z',datatypeItr) - 1;
          frcs = frcs + getcount('9',datatypeItr) - 1;
          digits = frcs;
        } else
          known = false;
      } catch (Exception e) {
        // A non-numeric repeat count such as 9(A) makes parseInt throw, and it is reported with
        // the field's lineNumber attribute.
        throw new Exception ("Line " + field.getAttributeValue("lineNumber") + ": Invalid count value in " + datatype);
     }

      // Any symbol outside the handled set, for example 'E', ends processing of this field with an
      // error.
      if (!known)
        throw new Exception("Line " + field.getAttributeValue("lineNumber") + ": Unknown picture character (" + c + ")in " + datatype);

    }
    // Sign positions from a floating sign string join the digit total used for width and integer
    // size.
    digits = digits + signDigits;
    print_datatype(field,frcs,digits,chrs,signed,explicitDecimal,cobolFlavor,vendor, storageMode);

  }

  /**
   * A nonzero character count makes the field a fixed-width string and ends processing. Otherwise
   * compType selects the case, and a missing compType gives -1 and so the default rule. Cases that
   * break rather than return go on to print_precis.
   */
  private static void print_datatype(Element field, int frcs, int digits, int chrs, boolean signed, boolean explicitDecimal, String cobolFlavor, int vendor, int storageMode) {
    String compStr;
    int comp;
    String name = field.getAttributeValue("name");
    if( chrs != 0) {
      field.setAttribute("nativeType","string");
      field.setAttribute("width",String.valueOf(chrs));
      field.removeAttribute("cobType");
      return;
    }

    compStr = field.getAttributeValue("compType");
    comp = -1;

    if( compStr != null) {
      // A non-numeric compType makes parseInt throw; the unchecked exception passes up to
      // fixFieldsDatatypes and is rethrown there.
      comp = Integer.parseInt(compStr);
      field.removeAttribute("compType");
    }

    switch (comp) {

      //No explicit computational type.
      case 0 :

        if(vendor == MF_FS_VENDOR){
          if (storageMode == STORAGE_WORKSPACE_MODEL)
            print_wsm_datatype(field, frcs, digits, signed);
          else
            print_bsm_datatype(field,frcs,digits,signed);
        } else {
          // For example, unsigned with digits 7 and frcs 2 gives scaled_uint4, width 7 and scale
          // 2. Unsigned values over 9 digits keep the signed name and only log a message.
          String nativeType = null;
          if (frcs != 0)
            nativeType = "scaled_";
          else
            nativeType = "";
          if( ! signed) {
            if(digits > 9) {
              ImportPlugin.logInfo("Mapping unsupported unsigned "+ nativeType + "int8 " + name + " to " + nativeType + "int8.");
            } else
              nativeType = nativeType.concat("u");
          }
          // For the TANDEM flavor, one- and two-digit values go to int2 instead of int1.
          if( digits < 3 && ! cobolFlavor.equalsIgnoreCase(TANDEM_COB)) {
            nativeType = nativeType.concat("int1");
          }
          else if( digits < 5)
            nativeType = nativeType.concat("int2");

          else if( digits < 10)
            nativeType = nativeType.concat("int4");

          else
            nativeType = nativeType.concat("int8");

          field.setAttribute("nativeType", nativeType);
          if( frcs != 0)
            print_precis(field, frcs, digits);
        }

        return;

        //Single precision floating point (4 byte).
        case 1 :
        field.setAttribute("nativeType","single");
        return;

        //Double precision floating point (8 bytes).
        case 2 :
        field.setAttribute("nativeType","dfloat");
        return;

        //Packed decimal.
        case 3 :

        // Only the MVS flavor gives unsigned packed decimals their own type.
        if( cobolFlavor.equalsIgnoreCase(MVS_COB) && !signed)
          field.setAttribute("nativeType","unsigned_decimal");
        else
          field.setAttribute("nativeType","decimal");
        break;

        //This is a workspace model calculation.
        case 4  :

        print_wsm_datatype(field,frcs,digits,signed);
        return;

        //Byte storage model for Micro Focus unless workspace model is requested.
        case 5 :

        if(vendor == MF_FS_VENDOR && storageMode != STORAGE_WORKSPACE_MODEL)
          print_bsm_datatype(field,frcs,digits,signed);
        else
          print_wsm_datatype(field,frcs,digits,signed);
        return;

        //This is a limited support caluculation, the rest fall to default case.
        case 6 :

        // An explicit '.' occupies one byte, so the string width is digits plus 1.
        if (explicitDecimal){
          field.setAttribute("nativeType","string");
          field.setAttribute("width",String.valueOf(digits + 1));
          return;
        }else if (cobolFlavor.equalsIgnoreCase(TANDEM_COB)) {
          field.setAttribute("nativeType", "numstr_lse");
        }else{
          field.setAttribute("nativeType", "numstr_nlo");
        }
        break;

        //Numeric string; an explicit decimal point maps to a string of two extra positions.
        case 9:
        // Two positions are added here, so digits 5 gives width 7.
        if (explicitDecimal){
          field.setAttribute("nativeType","string");
          field.setAttribute("width",String.valueOf(digits + 2));
          return;
        }
        field.setAttribute("nativeType","numstr_nr");
        break;

        //2-byte binary signed number.
        case 12:
        field.setAttribute("nativeType", "int2");
        return;

        //4-byte binary signed number.
        case 14:
        field.setAttribute("nativeType", "int4");
        return;

        //Numeric string; numstr_bdn when an explicit decimal point appears.
        case 16:
        // digits and frcs are widened before print_precis runs: digits 5 and frcs 2 become width 7
        // and scale 3.
        if (explicitDecimal){
          field.setAttribute("nativeType","numstr_bdn");
          digits +=2;
          if (frcs != 0) frcs +=1;
        }else{
          field.setAttribute("nativeType","numstr_nl");
        }
        break;

        //8-byte binary signed number.
        case 18:
        field.setAttribute("nativeType", "int8");
        return;

        //Binary number in byte storage model.
        case 20:
        print_bsm_datatype(field,frcs,digits,signed);
        return;

        //DEFAULT HANDLING RULE
        default :

         // Signed numeric strings without an explicit point become numstr_tse for TANDEM or
         // numstr_s otherwise, and unsigned ones become numstr_u. An explicit point in either case
         // gives a string one wider than digits.
         if (signed)
           if (explicitDecimal){
             field.setAttribute("nativeType","string");
             field.setAttribute("width",String.valueOf(digits + 1));
             return;
           } else if (cobolFlavor.equalsIgnoreCase(TANDEM_COB))
             field.setAttribute("nativeType", "numstr_tse");
           else
             field.setAttribute("nativeType", "numstr_s");
          else {
              if (explicitDecimal) {
                field.setAttribute("nativeType", "string");
                field.setAttribute("width", String.valueOf(digits + 1));
                return;
              }
              else
                field.setAttribute("nativeType", "numstr_u");
          }
    }

    // Reached only from cases 3, 6, 9 and 16 and the default rule, and it sets width even when
    // frcs is 0.
    print_precis(field,frcs,digits);

    return;
  }

  /**
   * Maps digit counts to the smallest byte width: under 3 digits int1, 3-4 int2, 5-6 int3, 7-9
   * int4, 12-14 int6, 17 and up int8. Counts of 10-11 and 15-16 become 5- and 7-byte strings with
   * no scale. For example, unsigned with digits 8 and frcs 2 gives scaled_uint4, width 8 and scale
   * 2.
   */
  private static void print_bsm_datatype(Element field, int frcs, int digits, boolean signed) {
    String nativeType1; //prefix
    String nativeType2; //suffix
    String name = field.getAttributeValue("name");

    if(frcs != 0)
      nativeType1 = "scaled_";
    else
      nativeType1 = "";

    if (digits < 3)
      nativeType2 = "int1";
    else if(digits < 5)
      nativeType2 = "int2";
    else if( digits < 7) {
      nativeType2 = "int3";
      if( ! signed){
        ImportPlugin.logInfo("Mapping unsupported unsigned " + nativeType1 + "int3 " + name + " to " + nativeType1 + "int3.");
        // Forcing signed stops the 'u' prefix being added below; int3, scaled int6 and int8 have
        // no unsigned form in these mappings.
        signed = true;
      }
    }else if(digits < 10)
      nativeType2 = "int4";
    else if(digits <12) {
      ImportPlugin.logInfo("Mapping unsupported 5-byte integer " + name + " to STRING(5).");
      field.setAttribute("nativeType","string");
      field.setAttribute("width","5");
      return;
    }
    else if(digits <15) {
      nativeType2 = "int6";
      if( ! signed && frcs != 0){
        ImportPlugin.logInfo("Mapping unsupported unsigned scaled_int6 " + name + " to scaled_int6.");
        signed = true;
      }
    }

    else if (digits < 17) {
      ImportPlugin.logInfo("Mapping unsupported 7-byte integer " + name+ " to STRING(7).");
      field.setAttribute("nativeType","string");
      field.setAttribute("width","7");
      return;
    } else {
      nativeType2 = "int8";
      if( ! signed) {
        ImportPlugin.logInfo("Mapping unsupported unsigned " + nativeType1 + "int8 " + name + " to " + nativeType1 + "int8.");
        signed = true;
      }
    }

    if( ! signed)
      nativeType1 = nativeType1.concat("u");

    String nativeType = nativeType1.concat(nativeType2);

    field.setAttribute("nativeType", nativeType);

    if( frcs != 0)
        print_precis(field, frcs, digits);
    return;

  }

  /**
   * Unlike the byte storage model, there is no int1 or odd-width type: under 5 digits maps to
   * int2, under 10 to int4, and the rest to int8. For example, unsigned digits 3 gives uint2.
   */
  private static void print_wsm_datatype(Element field, int frcs, int digits, boolean signed) {

    String name = field.getAttributeValue("name");
    String nativeType;

    if( frcs != 0)
      nativeType = "scaled_";
    else
      nativeType = "";

    if( ! signed) {
      if(digits > 9) {
        ImportPlugin.logInfo("Mapping unsupported unsigned "+ nativeType + "int8 " + name + " to " + nativeType + "int8.");
      } else
        nativeType = nativeType.concat("u");
    }

    if(digits < 5)
      nativeType = nativeType.concat("int2");
    else if(digits < 10)
      nativeType = nativeType.concat("int4");
    else
      nativeType = nativeType.concat("int8");

    field.setAttribute("nativeType", nativeType);

    if( frcs != 0)
      print_precis(field, frcs, digits);
    return;
  }

  /**
   * width is the total digit count, including fraction and sign positions, and scale is written
   * only for a nonzero fraction count.
   */
  private static void print_precis(Element field, int frcs, int digits) {
    field.setAttribute("width",String.valueOf(digits));
    if( frcs != 0)
      field.setAttribute("scale",String.valueOf(frcs));
  }

  /**
   * Counts a run of ch, starting at 1 for the symbol the caller already consumed, and skips
   * commas. A parenthesised repeat adds its value less 1, because the preceding symbol was already
   * counted. It stops before the first other character and leaves the iterator there, so at the
   * '(' of 9(5)V it returns 5 with the iterator on V.
   */
  private static int getcount(char ch, CharacterIterator datatypeItr) {

    char c;
    int count = 1;

    while ((c = datatypeItr.current()) != CharacterIterator.DONE){
      if (c == ch) {
        count += 1;
        datatypeItr.next();
      } else if (c == '(') {
        c = datatypeItr.next();

        StringBuffer datatypeSbr = new StringBuffer();
        while (c != ')' && c != CharacterIterator.DONE) {
          datatypeSbr.append(c);
          c = datatypeItr.next();
        }
        // An empty or non-numeric repeat such as '()' throws NumberFormatException, which
        // processDatatype reports as an invalid count.
        int intParen = Integer.parseInt(datatypeSbr.toString());

        count = count + intParen - 1;
        c = datatypeItr.next();
      } else if (c == ',') {
        datatypeItr.next();
      } else
          break;
    }

    return count;
  }


  /**
   * Repeats until no field with a redefines attribute is left. Each pass takes the first such
   * field and, in its parent, finds the sibling whose originalName matches the redefines value
   * ignoring case, plus every sibling redefining that same name. It replaces them with one VAR_n
   * record field that holds a variant element with one case per member.
   */
  public static void fixRedefineFields(Element importSource) throws ImportEngineException{


    Element firstCase = null;
    Element variantCase = null;
    Element field = null;
    Element variant = null;
    Element variantRoot = null;
    Element caseElement = null;
    Element recordElement = null;
    List fieldList = null;
    XPath path = null;
    LinkedList variantsList = null;
    Document doc = new Document(importSource);
    int insertAt = 0;
    int variantCounter = 0;
    String variantName = null;
    // caseIdx and variantCounter run across the whole call, so UNNAMED_CASE_ and VAR_ names are
    // unique within one call.
    int caseIdx = 1;
    Element testElement = null;

    try{
      path = new JDOMXPath("//field[@redefines]");

      while((firstCase = (Element)path.selectSingleNode(doc)) != null){

        insertAt = 0;
        variantName = null;
        variantCase = null;
        field = null;
        variantsList = new LinkedList();
        variant = new Element("variant");
        variantRoot = new Element("field");
        fieldList = null;


        variantName = firstCase.getAttributeValue("redefines");
        Element record = firstCase.getParent();

        fieldList = record.getChildren();
        Iterator fldItr = fieldList.iterator();

        while (fldItr.hasNext()){
          Element fieldElem = (Element) fldItr.next();
          if(variantName.equalsIgnoreCase(fieldElem.getAttributeValue("originalName"))){
            variantCase = fieldElem;
          } else if(fieldElem.getAttributeValue("redefines") != null && variantName.equalsIgnoreCase(fieldElem.getAttributeValue("redefines"))){
            variantsList.add(fieldElem);
          }
        }
        // The index is taken before the redefined field is detached, so the new VAR_n field is
        // inserted at that same position.
        insertAt = fieldList.indexOf(variantCase);

        variantRoot.setAttribute("name","VAR_" + variantCounter++);
        variantRoot.setAttribute("type", RECORD_TYPE);
        variantRoot.addContent(variant);

        variantCase.detach();

        //Check to see if this field is already a group and if so, don't change it.

        testElement = variantCase.getChild(RECORD_TYPE);

        // A member that already has a record child is added to the variant as it is; any other
        // member is wrapped in an UNNAMED_CASE_k record field with a record child.
        if(testElement != null) {
          variant.addContent(variantCase);
        } else {
          caseElement = new Element("field");
          recordElement = new Element("record");

          caseElement.setAttribute("name","UNNAMED_CASE_"+ Integer.toString(caseIdx));
          caseElement.setAttribute("type",RECORD_TYPE);

          caseElement.addContent(recordElement);
          recordElement.addContent(variantCase);
          variant.addContent(caseElement);

          caseIdx++;
        }

        Iterator fldItr1 = variantsList.iterator();

        while(fldItr1.hasNext()){
          field = (Element)fldItr1.next();
          // Every member, including the field this pass started from, loses its redefines
          // attribute, which lets the outer search move on and finally end.
          field.removeAttribute("redefines");

          field.detach();

          testElement = field.getChild(RECORD_TYPE);

          if(testElement != null)
            variant.addContent(field);
          else {
          caseElement = new Element("field");
          recordElement = new Element("record");

          caseElement.setAttribute("name", "UNNAMED_CASE_" + Integer.toString(caseIdx));
          caseElement.setAttribute("type", RECORD_TYPE);

          caseElement.addContent(recordElement);
          recordElement.addContent(field);
          variant.addContent(caseElement);

          caseIdx++;
         }
        }

        // fieldList comes from JDOM getChildren, which returns the live child list, so this insert
        // places the wrapper into the parent record.
        fieldList.add(insertAt,variantRoot);
      }
    } catch (Exception e) {
      throw new ImportEngineException(e);
    }
  }

  /**
   * Removes the level attribute from every record element under importSource, however deeply
   * nested.
   */
  public static void cleanLevelAttributes(Element importSource) throws ImportEngineException{

    try {
      XPath path = new JDOMXPath("//record");
      Document doc = new Document(importSource);

      List recordList = path.selectNodes(doc);

      Iterator itr = recordList.iterator();

      while(itr.hasNext()){

        Element record = (Element) itr.next();
        record.removeAttribute("level");
      }
    }  catch (Exception e) {
        throw new ImportEngineException(e);
      }
  }

  private static final String MVS_COB = "MVS";
  private static final String TANDEM_COB = "TANDEM";
  /**
   * These are the vendor codes set in fixFieldsDatatypes; only MF_FS_VENDOR changes behaviour, in
   * cases 0 and 5.
   */
  private static final int  MF_FS_VENDOR = 1;
  private static final int  OTHER_VENDOR = 0;
  private static final String RECORD_TYPE = "record";
  /**
   * The storageMode value that selects the workspace model; any other value leaves Micro Focus
   * fields on the byte storage model.
   */
  private static final int STORAGE_WORKSPACE_MODEL = 2;
}
