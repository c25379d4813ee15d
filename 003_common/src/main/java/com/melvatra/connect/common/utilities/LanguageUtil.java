/*
 * Loads the language and codepage lists contributed through the Eclipse extension registry, once,
 * and answers lookups against them. The single instance is built eagerly. Its constructor walks
 * every extension point whose simple identifier is "codepages". It feeds "languages" elements to
 * setLanguages, which fills the two inverse key/display-name maps, and "codepages" elements to
 * setCodePages, which files each codepage name under its languages in the ASCII or EBCDIC table.
 * All tables are static and filled only during that construction; the public getters only read
 * them.
 */
package com.melvatra.connect.common.utilities;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.PlatformInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;
import java.util.TreeSet;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

public class LanguageUtil {

    private static final String EBCDIC_TYPE = "EBCDIC";

    private static final String CODEPAGES_EXTENSION_NAME = "codepages";
    private static final String LANGUAGES_ELEMENT = "languages";
    private static final String CODEPAGES_ELEMENT = "codepages";

    /**
     * Keyed by language name; each value is a TreeSet of codepage names that always also holds "",
     * which sorts first and gives callers a blank choice.
     */
    private static TreeMap EBCDICMap = new TreeMap(); //a map from the language to the supported codepages.
    private static TreeMap ASCIIMap = new TreeMap(); //a map from the language to the supported codepages.

    /**
     * Kept as inverses of each other: setLanguages adds to both in one step or to neither, and
     * both start with the pair "" to "".
     */
    private static TreeMap keyToDisplayMap = new TreeMap(); //map from language key to language displayname
    private static TreeMap displayToKeyMap = new TreeMap(); //map from language displayname to language key
    
    private static String[] languagesDisaply; //contains the sorted list of language displaynames
    
    /**
     * Declared after the maps so they already exist when the constructor runs; placed above them,
     * initValues would fail on null maps and the static initializers would then replace them with
     * empty ones.
     */
    private static LanguageUtil languageUtil = new LanguageUtil();

    /**
     * loads the languages and codepages from the configuration
     */
    private LanguageUtil() {
        super();
        InputStream is = null;
        try {
            initValues();
        } catch (Exception e) {
            // Any failure while reading the registry is logged and swallowed, so the instance
            // still exists with whatever was loaded so far; if it fails before the display names
            // are collected, getLanguagesDisplayNames returns null.
            CommonPlugin.log(IStatus.ERROR, "Failed to initialize Language Util", e);
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e2) {
                    //nothing to do
                }
        }
    }

    static public LanguageUtil getInstance() {
        return languageUtil;
    }

    /**
     * A null platform type skips the lookup and yields the single-element array {""}, as does a
     * language with no codepages of the chosen kind; an unrecognized type is logged by isASCII and
     * looked up in the ASCII table.
     */
    public String[] getCodePages(String language, String platformType) {
        TreeSet languageCodePages = null;
        if (platformType != null)
            languageCodePages = isASCII(platformType) ? (TreeSet) ASCIIMap.get(language) : (TreeSet) EBCDICMap.get(language);
        String[] codepages;

        if (languageCodePages == null) {
            codepages = new String[] { "" };
        } else {
            // The array follows the TreeSet's sorted order, so "" comes first; e.g. the set {"",
            // "A", "B"} gives ["", "A", "B"].
            codepages = (String[]) languageCodePages.toArray(new String[0]);
        }
        return codepages;

    }
    
    /**
     * returns all the known languages display names sorted 
     */
    public String[] getLanguagesDisplayNames() {
        return languagesDisaply;
    }
    
    /**
     * get the language display name by the language key, if no match returns the key 
     * @param key the lanuage key
     * @return the language displaynmae
     */
    public String getLanguageDisplayNameByKey(String key) {
        String retVal = (String) keyToDisplayMap.get(key);
        if (retVal != null) {
            return retVal;
        }
        return key;
    }

    /**
     * get the language key by display name, if no match, the displayame will be returned
     * @param displayName
     */
    public String getLanguageKeyByDisplayName(String displayName) {
        String retVal = (String) displayToKeyMap.get(displayName);
        if (retVal != null) {
            return retVal;
        }
        return displayName;
    }
    
    /**
     * checks whether the platform type uses ASCII; unknown types are treated as ASCII
     */
    private boolean isASCII(String platformType) {
        // The platform type is resolved through CommonPlugin on every call rather than cached
        // here.
        PlatformInfo info = CommonPlugin.getPlatformTypes().getPlatformInfoByType(platformType);
        if (info == null) {
            CommonPlugin.log(IStatus.ERROR, "platform type unrecognized or null, type set to ASCII", null);
            return true;
        }
        return info.isASCII();
    }

    /**
     * parses the current configuration and fills the maps with values
     */
    private void initValues() {
        IExtensionRegistry extReg = Platform.getExtensionRegistry();
        IExtensionPoint[] extPoints = extReg.getExtensionPoints();
        
        //add empty language
        displayToKeyMap.put("", "");
        keyToDisplayMap.put("", "");

        for (int i = 0; i < extPoints.length; i++) {
            // Points are matched by simple identifier only, so "codepages" points from any
            // namespace are read and their contents accumulate into the same maps.
            if (extPoints[i].getSimpleIdentifier().equals(CODEPAGES_EXTENSION_NAME)) {
                IConfigurationElement[] extElements = extPoints[i].getConfigurationElements();
                for (int j = 0; j < extElements.length; j++) {
                    if (extElements[j].getName().equals(CODEPAGES_ELEMENT)) {
                        setCodePages(extElements[j].getChildren());
                    } else if (extElements[j].getName().equals(LANGUAGES_ELEMENT)) {
                        setLanguages(extElements[j].getChildren());
                    }
                }
            }
        }
        
        //now get all the known language display names, sorted by the map
        languagesDisaply = (String[]) displayToKeyMap.keySet().toArray(
                new String[0]);

    }

    /**
     * sets the languages configuration information by parsing the configuration
     */
    private void setLanguages(IConfigurationElement[] languages) {
        String key;

        for (int i = 0; i < languages.length; i++) {
            Language curLanguage = new Language(languages[i]);
            // The first definition of a key wins and later ones are skipped without a log entry; a
            // language whose name is "" is also skipped because that key is pre-registered.
            if (keyToDisplayMap.get(curLanguage.getName()) != null) //language already exists
            {
                continue;
            }

            String displyName = curLanguage.getDisplayName();
            if (displyName == null)
                displyName = curLanguage.getName();
            
            // A display name already taken by another key is added to neither map, which keeps the
            // two maps inverse; the clash is only logged, and getLanguageKeyByDisplayName keeps
            // returning the earlier key for that name.
            key = (String) displayToKeyMap.get(curLanguage.getDisplayName());
            if (key == null) {
                displayToKeyMap.put(displyName, curLanguage.getName());
                keyToDisplayMap.put(curLanguage.getName(), displyName);
            }
            else {
                CommonPlugin
                .log(
                        IStatus.ERROR,
                        "Duplicate display name with different keys found: 1st key= "
                        + curLanguage.getName() + " 2nd key= "+key + " displayname= " + curLanguage.getDisplayName() +
                        " this may cause error when trying to get related codepages" , null);
            }
        }
    }

    private void setCodePages(IConfigurationElement[] codePages) {
        if (codePages == null) {
            return;
        }

        for (int i = 0; i < codePages.length; i++) {
            CodePage curCodePage = new CodePage(codePages[i]);
            addCodePageToLanguages(curCodePage);
        }
    }

    private void addCodePageToLanguages(CodePage curCodePage) {
        Language[] langs = curCodePage.getLanguages();
        for (int i = 0; i < langs.length; i++) {
            TreeSet codepages = null;
            // Only a type exactly equal to "EBCDIC" (case-sensitive) selects the EBCDIC table;
            // every other value, including other spellings, files the codepage as ASCII.
            if (curCodePage.type.equals(EBCDIC_TYPE))
                codepages = (TreeSet) EBCDICMap.get(langs[i].getName());
            else
                codepages = (TreeSet) ASCIIMap.get(langs[i].getName());
            // A language's first codepage of this kind creates its set, seeded with "". Example:
            // codepage "A" of type EBCDIC listing language "en" makes EBCDICMap map "en" to {"",
            // "A"}; a later codepage "B" for "en" extends it to {"", "A", "B"}, and a repeated "A"
            // changes nothing.
            if (codepages == null) {
                codepages = new TreeSet();
                codepages.add("");
            }

            codepages.add(curCodePage.getName());

            // The put matters when the set was just created; for an existing set it stores the
            // same object again.
            if (curCodePage.type.equals(EBCDIC_TYPE))
                EBCDICMap.put(langs[i].getName(), codepages);
            else
                ASCIIMap.put(langs[i].getName(), codepages);
        }
    }

    /**
     * contains data regarding the codePage confuguration element
     * 
     */
    private static class CodePage {
        private static final String NAME_PROPERTY = "name";
        private static final String TYPE_PROPERTY = "type";
        /**
         * Read from each child element of a codepage, which names one language the codepage
         * belongs to.
         */
        private static final String CODEPAGELANGUAGE_NAME_PROPERTY = "name";
        private String name;
        private String type;
        private Language[] languages;

        public CodePage(IConfigurationElement codePageElement) {
            name = codePageElement.getAttribute(NAME_PROPERTY);
            type = codePageElement.getAttribute(TYPE_PROPERTY);
            setLanguages(codePageElement.getChildren());
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public Language[] getLanguages() {
            return languages;
        }

        private void setLanguages(IConfigurationElement[] langsElm) {
            if (langsElm == null)
                return;

            languages = new Language[langsElm.length];

            for (int i = 0; i < langsElm.length; i++) {
                IConfigurationElement languageElement = langsElm[i];
                // Only the name is taken and the display name stays ""; addCodePageToLanguages
                // uses just the name as the map key.
                languages[i] = new Language(languageElement.getAttribute(CODEPAGELANGUAGE_NAME_PROPERTY));
            }
        }
    }

    /**
     * contains data which describes the language confuguration element
     * 
     */
    private static class Language {
        private static final String NAME_PROPERTY = "name";
        private static final String DISPLAYNAME_PROPERTY = "displayname";

        private String name;
        private String displayName;

        /**
         * A missing or empty displayname attribute falls back to the name, so display names equal
         * keys when none is configured.
         */
        public Language(IConfigurationElement languageElement) {
            name = languageElement.getAttribute(NAME_PROPERTY);
            displayName = languageElement.getAttribute(DISPLAYNAME_PROPERTY);
            if (displayName == null || displayName.length() == 0)
                displayName = name;
        }

        public Language(String name) {
            this.name = name;
            this.displayName = ""; //$NON-NLS-1$
        }

        public Language(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        String getName() {
            return name;
        }
        
        String getDisplayName() {
            return displayName;
        }

    }
}
