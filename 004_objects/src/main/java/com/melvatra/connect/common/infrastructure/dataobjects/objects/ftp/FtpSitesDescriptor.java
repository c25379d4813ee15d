package com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class FtpSitesDescriptor.
 */
public class FtpSitesDescriptor extends XMLClassDescriptorImpl {


    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String nsPrefix;
    /**
     * nsPrefix and nsURI are never assigned. Both getters return null, so the element carries no
     * namespace.
     */
    private String nsURI;
    private String xmlName;

    /**
     * This is never assigned, so getIdentity() always returns null.
     */
    private XMLFieldDescriptor identity;


    //----------------/
    //- Constructors -/
    //----------------/

    public FtpSitesDescriptor() {
        super();
        // This is the element name used when FtpSites is read or written as XML. The sequence
        // compositor makes its children ordered.
        xmlName = "ftpSites";

        //-- set grouping compositor
        setCompositorAsSequence();
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;

        //-- _ftpSiteList
        desc = new XMLFieldDescriptorImpl(FtpSite.class, "_ftpSiteList", "ftpSite", NodeType.Element);
        // Each ftpSite child element maps to one FtpSite entry in _ftpSiteList.
        handler = new XMLFieldHandler() {
            public Object getValue(Object object)
                    throws IllegalStateException {
                FtpSites target = (FtpSites) object;
                // When marshalling, Castor gets the whole array and writes one ftpSite element per
                // entry.
                return target.getFtpSite();
            }

            public void setValue(Object object, Object value)
                    throws IllegalStateException, IllegalArgumentException {
                try {
                    FtpSites target = (FtpSites) object;
                    // When unmarshalling, this is called once per ftpSite element and appends, so
                    // document order becomes list order.
                    target.addFtpSite((FtpSite) value);
                } catch (Exception ex) {
                    // Any failure, such as a ClassCastException for a value of the wrong type,
                    // surfaces as an IllegalStateException that carries only the original
                    // exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // This returns an empty FtpSite for Castor to fill before it passes the object to
                // setValue.
                return new FtpSite();
            }
        };
        desc.setHandler(handler);
        // The multivalued flag makes Castor treat the getValue result as a collection and call
        // setValue once per element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _ftpSiteList
        fieldValidator = new FieldValidator();
        // Zero ftpSite elements is valid, so an empty ftpSites element passes validation. No
        // maximum is set.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSitesDescriptor()


    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     *
     * @return the access mode specified for this class.
     */
    public AccessMode getAccessMode() {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     *
     * @return the extended class
     */
    public ClassDescriptor getExtends() {
        // Null means there is no superclass descriptor to inherit fields from.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     *
     * @return the identity field, null if this class has no
     * identity.
     */
    public FieldDescriptor getIdentity() {
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     *
     * @return the Java class represented by
     * this descriptor.
     */
    public Class getJavaClass() {
        return FtpSites.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     *
     * @return the namespace prefix to use
     * when marshaling as XML.
     */
    public String getNameSpacePrefix() {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI.
     *
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public String getNameSpaceURI() {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator.
     *
     * @return a specific validator for the class described
     * by this ClassDescriptor.
     */
    public TypeValidator getValidator() {
        // The descriptor acts as its own validator. It checks the field validators registered in
        // the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     *
     * @return the XML Name for the Class being described.
     */
    public String getXMLName() {
        return xmlName;
    } //-- java.lang.String getXMLName() 

}
