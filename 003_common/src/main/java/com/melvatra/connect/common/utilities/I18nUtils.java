package com.melvatra.connect.common.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Text;

public class I18nUtils
{
    private static final String REPLACE_CHAR = "$";
    
    /**
     * Returns the translation of the specified input string. If the string starts with "$", has a suitable
     * entry in the <code>translations</code> properties and <code>translations</code> properties is not
     * <code>null</code>, the translation of the string is returned. If the string starts with "$" and
     * <code>translations</code> properties is not <code>null</code> but no suitable entry can be found for
     * the string, - "!" + <code>inputString</code> + "!" is returned. In all other cases -
     * <code>inputString</code> is returned as is.
     *
     * @param   inputString         the input string to be translated.
     * @param   translations        translations to perform an translation from.
     */
    public static String getI18nText( String inputString, Properties translations )
    {
        // A null inputString throws NullPointerException on the next line.
        String outputString = inputString;
		
        // Only strings beginning with "$" are keys. Everything else, including all text when
        // translations is null, passes through unchanged.
        if( inputString.startsWith( REPLACE_CHAR ) &&
            (translations != null) )
        {
            // The key is looked up without its "$". For example, "$title" with title=Hello yields
            // "Hello".
            outputString = translations.getProperty( inputString.substring( 1 ) );
            
            if( outputString == null )
			{
                // A missing key keeps the "$" inside the markers, for example "!$title!", so
                // untranslated keys stay visible.
                outputString = '!' + inputString + '!';
			}
        }
        
        return outputString;
    }

    
    /**
     * Recursively performs I18n replacement for the specified element (including sub-elements).
     */
    public static void translateElement( Element inputElement, Properties translations )
    {
        // With nothing to translate from, the element is left untouched.
        if( (translations == null) ||
            (inputElement == null) )
        {
            return;
        }
        
        List attributes = inputElement.getAttributes();
        
        for( int idx = 0 ; idx < attributes.size() ; ++idx )
        {
            Attribute currAttr = (Attribute) attributes.get( idx );
            
            // Setting an existing attribute name replaces its value in place, so the list's size
            // does not change while it is being iterated.
            inputElement.setAttribute( currAttr.getName(), getI18nText( currAttr.getValue(), translations ) );
        }
            
        // Only Text nodes, which include CDATA, and child elements are translated. Comments and
        // other content are skipped. Whitespace text is not affected because it does not start
        // with "$".
        List children = inputElement.getContent();
            
        for( int idx = 0 ; idx < children.size() ; ++idx )
        {
            Object currContent = children.get( idx );
                
            if (currContent instanceof Text) {
                Text tmpText = (Text) currContent;
                    
                tmpText.setText( getI18nText( tmpText.getText(), translations ));                      
            }
            else if( currContent instanceof Element )
            {
                // Recursive handling
                translateElement( (Element) currContent, translations );                        
            }
        }
    }

    
    /**
     * Returns a properties object to translate text, based on the default locale.
     *
     * @param   path    Path to the file that contains the properties, without suffix. The file
     *                  "path_'language'_'country'.properties" is tried first, where the default
     *                  locale's language and country are used. If it is not found, the function also
     *                  looks for a file in which the country is removed and then a file in which the
     *                  language is removed. If such a file is not found either, <code>null</code> is
     *                  returned.
     */
    public static Properties loadI18nTranslations( String path )
    {
        Properties  translations = new Properties();
        Locale      currLocale = Locale.getDefault();
        // With locale en_US and path "msgs", the order tried is "msgs_en_US.properties", then
        // "msgs_en.properties", then "msgs.properties". A locale with no country gives
        // "msgs_en_.properties", which normally misses and falls through. Relative paths resolve
        // against the working directory.
        String      newPath = path + "_" + currLocale.getLanguage() + "_" + currLocale.getCountry() + ".properties";
        File        i18nFile = new File( newPath );

        if( !i18nFile.exists() )    {
            newPath = path + "_" + currLocale.getLanguage() + ".properties";
            i18nFile = new File( newPath );
            
            if( !i18nFile.exists() ) {
                newPath = path + ".properties";
                i18nFile = new File( newPath );
                
                if( !i18nFile.exists() ) {
                    return null;
                }
            }
        }

        // A read error is reported the same way as a missing file: null.
        try {
            FileInputStream i18nInputStream = new FileInputStream( i18nFile );
                
            translations.load( i18nInputStream );
            i18nInputStream.close();
        }
        catch( FileNotFoundException fne ) {
            return null;
        }
        catch( IOException ie ) {
            return null;
        }

        return translations;
    }

}
