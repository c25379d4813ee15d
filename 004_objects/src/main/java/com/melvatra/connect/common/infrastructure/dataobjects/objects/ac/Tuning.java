package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import java.util.Vector;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Tuning parameters for classes in the Data Server Module (DSM)
 * 
 * 
 */
public class Tuning implements java.io.Serializable
{


  // --------------------------/
  // - Class/Member Variables –/
  // --------------------------/

  private int _dsmMaxBufferSize = 1000000;

  /**
   * keeps track of state for field: _dsmMaxBufferSize
   */
  private boolean _has_dsmMaxBufferSize;

  private int _dsmMaxSortBufferSize = 1000000;

  /**
   * keeps track of state for field: _dsmMaxSortBufferSize
   */
  private boolean _has_dsmMaxSortBufferSize;

  private int _dsmMidBufferSize = 100000;

  /**
   * keeps track of state for field: _dsmMidBufferSize
   */
  private boolean _has_dsmMidBufferSize;

  /**
   * This default sits near the int ceiling of 2147483647, which leaves 147483647 of headroom. The
   * setter accepts any int, including negative values.
   */
  private int _dsmMaxHashFileSize = 2000000000;

  /**
   * keeps track of state for field: _dsmMaxHashFileSize
   */
  private boolean _has_dsmMaxHashFileSize;

  private int _hashBufferSize = 1000000;

  /**
   * keeps track of state for field: _hashBufferSize
   */
  private boolean _has_hashBufferSize;

  private boolean _hashEnableParallelism = true;

  /**
   * keeps track of state for field: _hashEnableParallelism
   */
  private boolean _has_hashEnableParallelism;

  private boolean _hashEnableR0 = false;

  /**
   * keeps track of state for field: _hashEnableR0
   */
  private boolean _has_hashEnableR0;

  /**
   * The default is -1, the no-reclaim value described on the getter. The presence flag stays false
   * until the setter runs, so callers can tell this default from an explicitly set -1.
   */
  private int _hashMaxDiskSpace = -1;

  /**
   * keeps track of state for field: _hashMaxDiskSpace
   */
  private boolean _has_hashMaxDiskSpace;

  private int _hashMaxOpenFiles = 90;

  /**
   * keeps track of state for field: _hashMaxOpenFiles
   */
  private boolean _has_hashMaxOpenFiles;

  private int _filepoolSize = 10;

  /**
   * keeps track of state for field: _filepoolSize
   */
  private boolean _has_filepoolSize;

  private int _filepoolSizePerFile = 3;

  /**
   * keeps track of state for field: _filepoolSizePerFile
   */
  private boolean _has_filepoolSizePerFile;

  private boolean _filepoolCloseOnTransaction = false;

  /**
   * keeps track of state for field: _filepoolCloseOnTransaction
   */
  private boolean _has_filepoolCloseOnTransaction;

  private boolean _useGlobalFilepool = false;

  /**
   * keeps track of state for field: _useGlobalFilepool
   */
  private boolean _has_useGlobalFilepool;

  /**
   * Holds the extra XML attributes. Only the single-argument add keys them by local name, ignoring
   * case; the other mutators store whatever they are given.
   */
  private java.util.Vector _anyAttribute;

  // ----------------/
  // - Constructors –/
  // ----------------/

  public Tuning()
  {
    super();
    // The vector is created eagerly so the list methods never meet a null vector. With no
    // attributes, getAnyAttributeCount() returns 0 and getAnyAttribute() returns an empty array.
    this._anyAttribute = new Vector();
  } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tuning()


  // -----------/
  // - Methods –/
  // -----------/

  /**
   * 
   * 
   * @param vAnyAttribute
   */
  public void addAnyAttribute(java.lang.Object vAnyAttribute)
    throws java.lang.IndexOutOfBoundsException
  {
    // Because of this cast, the method accepts only AnyNode values. Any other object fails here
    // with a ClassCastException before the vector is touched.
    org.exolab.castor.types.AnyNode inputNode = (AnyNode)vAnyAttribute;
	
	// if we have a node with the same name in the vector remove it.
    for (int i = 0 ; i < this._anyAttribute.size(); i++)
    {
      // Each stored element is cast as well. An entry that is not an AnyNode, placed by the
      // indexed add or the array setter, makes this method throw a ClassCastException.
      AnyNode cur = (AnyNode)this._anyAttribute.get(i);
      // Names are matched ignoring case, so a node named "Size" replaces one named "size". The old
      // entry is removed rather than overwritten, so the replacing node ends up at the end of the
      // list.
      if ( cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName()))
      {
        this._anyAttribute.remove(i);
      }
    }
    
    // insert the new node to the vector
    this._anyAttribute.addElement(vAnyAttribute);
  } //-- void addAnyAttribute(java.lang.Object) 

  /**
   * 
   * 
   * @param index
   * @param vAnyAttribute
   */
  public void addAnyAttribute(int index, java.lang.Object vAnyAttribute)
    throws java.lang.IndexOutOfBoundsException
  {
    // Unlike the single-argument form, this does no name check, so two nodes with the same local
    // name can end up side by side. The index must lie in 0..size; Vector rejects anything else
    // with ArrayIndexOutOfBoundsException.
    this._anyAttribute.insertElementAt(vAnyAttribute, index);
  } //-- void addAnyAttribute(int, java.lang.Object) 

  /**
   * Method deleteDsmMaxBufferSize
   * 
   */
  public void deleteDsmMaxBufferSize()
  {
    // Only the presence flag is cleared here. The field keeps its last value, so after
    // setDsmMaxBufferSize(500) and deleteDsmMaxBufferSize(), getDsmMaxBufferSize() still returns
    // 500, not the 1000000 default, while hasDsmMaxBufferSize() returns false. Every delete method
    // in this class behaves the same way.
    this._has_dsmMaxBufferSize= false;
  } //-- void deleteDsmMaxBufferSize() 

  /**
   * Method deleteDsmMaxHashFileSize
   * 
   */
  public void deleteDsmMaxHashFileSize()
  {
    this._has_dsmMaxHashFileSize= false;
  } //-- void deleteDsmMaxHashFileSize() 

  /**
   * Method deleteDsmMaxSortBufferSize
   * 
   */
  public void deleteDsmMaxSortBufferSize()
  {
    this._has_dsmMaxSortBufferSize= false;
  } //-- void deleteDsmMaxSortBufferSize() 

  /**
   * Method deleteDsmMidBufferSize
   * 
   */
  public void deleteDsmMidBufferSize()
  {
    this._has_dsmMidBufferSize= false;
  } //-- void deleteDsmMidBufferSize() 

  /**
   * Method deleteFilepoolCloseOnTransaction
   * 
   */
  public void deleteFilepoolCloseOnTransaction()
  {
    this._has_filepoolCloseOnTransaction= false;
  } //-- void deleteFilepoolCloseOnTransaction() 

  /**
   * Method deleteFilepoolSize
   * 
   */
  public void deleteFilepoolSize()
  {
    this._has_filepoolSize= false;
  } //-- void deleteFilepoolSize() 

  /**
   * Method deleteFilepoolSizePerFile
   * 
   */
  public void deleteFilepoolSizePerFile()
  {
    this._has_filepoolSizePerFile= false;
  } //-- void deleteFilepoolSizePerFile() 

  /**
   * Method deleteHashBufferSize
   * 
   */
  public void deleteHashBufferSize()
  {
    this._has_hashBufferSize= false;
  } //-- void deleteHashBufferSize() 

  /**
   * Method deleteHashEnableParallelism
   * 
   */
  public void deleteHashEnableParallelism()
  {
    this._has_hashEnableParallelism= false;
  } //-- void deleteHashEnableParallelism() 

  /**
   * Method deleteHashEnableR0
   * 
   */
  public void deleteHashEnableR0()
  {
    this._has_hashEnableR0= false;
  } //-- void deleteHashEnableR0() 

  /**
   * Method deleteHashMaxDiskSpace
   * 
   */
  public void deleteHashMaxDiskSpace()
  {
    this._has_hashMaxDiskSpace= false;
  } //-- void deleteHashMaxDiskSpace() 

  /**
   * Method deleteHashMaxOpenFiles
   * 
   */
  public void deleteHashMaxOpenFiles()
  {
    this._has_hashMaxOpenFiles= false;
  } //-- void deleteHashMaxOpenFiles() 

  /**
   * Method deleteUseGlobalFilepool
   * 
   */
  public void deleteUseGlobalFilepool()
  {
    this._has_useGlobalFilepool= false;
  } //-- void deleteUseGlobalFilepool() 

  /**
   * Method enumerateAnyAttribute
   * 
   * 
   * 
   * @return Enumeration
   */
  public java.util.Enumeration enumerateAnyAttribute()
  {
    // The enumeration walks the live vector, not a copy. Adds or removes made while iterating show
    // up in it or shift its position.
    return this._anyAttribute.elements();
  } //-- java.util.Enumeration enumerateAnyAttribute() 

  /**
   * Method getAnyAttribute
   * 
   * 
   * 
   * @param index
   * @return Object
   */
  public java.lang.Object getAnyAttribute(int index)
    throws java.lang.IndexOutOfBoundsException
  {
    //-- check bounds for index
    if ((index < 0) || (index > this._anyAttribute.size()))
    {
      throw new IndexOutOfBoundsException();
    }
    
    return _anyAttribute.elementAt(index);
  } //-- java.lang.Object getAnyAttribute(int) 

  /**
   * Method getAnyAttribute
   * 
   * 
   * 
   * @return Object[]
   */
  public java.lang.Object[] getAnyAttribute()
  {
    int size = this._anyAttribute.size();
    // A fresh array is built on each call. Reordering or replacing entries in it leaves this
    // object unchanged, although the elements themselves are shared with the vector.
    java.lang.Object[] mArray = new java.lang.Object[size];
    for (int index = 0; index < size; index++) {
      mArray[index] = _anyAttribute.elementAt(index);
    }
    return mArray;
  } //-- java.lang.Object[] getAnyAttribute() 

  /**
   * Method getAnyAttributeCount
   * 
   * 
   * 
   * @return int
   */
  public int getAnyAttributeCount()
  {
    return this._anyAttribute.size();
  } //-- int getAnyAttributeCount() 

  /**
   * Returns the value of field 'dsmMaxBufferSize'.
   * 
   * @return the value of field 'dsmMaxBufferSize'.
   */
  public int getDsmMaxBufferSize()
  {
    return this._dsmMaxBufferSize;
  } //-- int getDsmMaxBufferSize() 

  /**
   * Returns the value of field 'dsmMaxHashFileSize'. The field
   * 'dsmMaxHashFileSize' has the following description: Maximum
   * hash file size
   * 
   * @return the value of field 'dsmMaxHashFileSize'.
   */
  public int getDsmMaxHashFileSize()
  {
    return this._dsmMaxHashFileSize;
  } //-- int getDsmMaxHashFileSize() 

  /**
   * Returns the value of field 'dsmMaxSortBufferSize'. The field
   * 'dsmMaxSortBufferSize' has the following description: Maximum
   * sort buffer size
   * 
   * @return the value of field 'dsmMaxSortBufferSize'.
   */
  public int getDsmMaxSortBufferSize()
  {
    return this._dsmMaxSortBufferSize;
  } //-- int getDsmMaxSortBufferSize() 

  /**
   * Returns the value of field 'dsmMidBufferSize'.
   * 
   * @return the value of field 'dsmMidBufferSize'.
   */
  public int getDsmMidBufferSize()
  {
    return this._dsmMidBufferSize;
  } //-- int getDsmMidBufferSize() 

  /**
   * Returns the value of field 'filepoolCloseOnTransaction'. The
   * field 'filepoolCloseOnTransaction' has the following
   * description: if true, close unlocked files at the commit of a
   * transaction
   * 
   * @return the value of field 'filepoolCloseOnTransaction'.
   */
  public boolean getFilepoolCloseOnTransaction()
  {
    return this._filepoolCloseOnTransaction;
  } //-- boolean getFilepoolCloseOnTransaction() 

  /**
   * Returns the value of field 'filepoolSize'. The field
   * 'filepoolSize' has the following description: The size of the
   * filepool (number of different files open concurrently)
   * 
   * @return the value of field 'filepoolSize'.
   */
  public int getFilepoolSize()
  {
    return this._filepoolSize;
  } //-- int getFilepoolSize() 

  /**
   * Returns the value of field 'filepoolSizePerFile'. The field
   * 'filepoolSizePerFile' has the following description: The size
   * of the filepool per file (number of streams open in parallel)
   * 
   * @return the value of field 'filepoolSizePerFile'.
   */
  public int getFilepoolSizePerFile()
  {
    return this._filepoolSizePerFile;
  } //-- int getFilepoolSizePerFile() 

  /**
   * Returns the value of field 'hashBufferSize'.
   * 
   * @return the value of field 'hashBufferSize'.
   */
  public int getHashBufferSize()
  {
    return this._hashBufferSize;
  } //-- int getHashBufferSize() 

  /**
   * Returns the value of field 'hashEnableParallelism'. The field
   * 'hashEnableParallelism' has the following description: true:
   * use parallel IO, false: use regular synchronous IO
   * 
   * @return the value of field 'hashEnableParallelism'.
   */
  public boolean getHashEnableParallelism()
  {
    return this._hashEnableParallelism;
  } //-- boolean getHashEnableParallelism() 

  /**
   * Returns the value of field 'hashEnableR0'.
   * 
   * @return the value of field 'hashEnableR0'.
   */
  public boolean getHashEnableR0()
  {
    return this._hashEnableR0;
  } //-- boolean getHashEnableR0() 

  /**
   * Returns the value of field 'hashMaxDiskSpace'. The field
   * 'hashMaxDiskSpace' has the following description: When
   * reclaiming, keep this much hash disk space. -1 means keep all
   * files open (no reclaims)
   * 
   * @return the value of field 'hashMaxDiskSpace'.
   */
  public int getHashMaxDiskSpace()
  {
    return this._hashMaxDiskSpace;
  } //-- int getHashMaxDiskSpace() 

  /**
   * Returns the value of field 'hashMaxOpenFiles'. The field
   * 'hashMaxOpenFiles' has the following description: Maximal
   * concurrently open hash files on operating system
   * 
   * @return the value of field 'hashMaxOpenFiles'.
   */
  public int getHashMaxOpenFiles()
  {
    return this._hashMaxOpenFiles;
  } //-- int getHashMaxOpenFiles() 

  /**
   * Returns the value of field 'useGlobalFilepool'. The field
   * 'useGlobalFilepool' has the following description: use global
   * filepool instead of local filepool (refers in particular to
   * sort and hash)
   * 
   * @return the value of field 'useGlobalFilepool'.
   */
  public boolean getUseGlobalFilepool()
  {
    return this._useGlobalFilepool;
  } //-- boolean getUseGlobalFilepool() 

  /**
   * Method hasDsmMaxBufferSize
   * 
   */
  public boolean hasDsmMaxBufferSize()
  {
    return this._has_dsmMaxBufferSize;
  } //-- boolean hasDsmMaxBufferSize() 

  /**
   * Method hasDsmMaxHashFileSize
   * 
   */
  public boolean hasDsmMaxHashFileSize()
  {
    return this._has_dsmMaxHashFileSize;
  } //-- boolean hasDsmMaxHashFileSize() 

  /**
   * Method hasDsmMaxSortBufferSize
   * 
   */
  public boolean hasDsmMaxSortBufferSize()
  {
    return this._has_dsmMaxSortBufferSize;
  } //-- boolean hasDsmMaxSortBufferSize() 

  /**
   * Method hasDsmMidBufferSize
   * 
   */
  public boolean hasDsmMidBufferSize()
  {
    return this._has_dsmMidBufferSize;
  } //-- boolean hasDsmMidBufferSize() 

  /**
   * Method hasFilepoolCloseOnTransaction
   * 
   */
  public boolean hasFilepoolCloseOnTransaction()
  {
    return this._has_filepoolCloseOnTransaction;
  } //-- boolean hasFilepoolCloseOnTransaction() 

  /**
   * Method hasFilepoolSize
   * 
   */
  public boolean hasFilepoolSize()
  {
    return this._has_filepoolSize;
  } //-- boolean hasFilepoolSize() 

  /**
   * Method hasFilepoolSizePerFile
   * 
   */
  public boolean hasFilepoolSizePerFile()
  {
    return this._has_filepoolSizePerFile;
  } //-- boolean hasFilepoolSizePerFile() 

  /**
   * Method hasHashBufferSize
   * 
   */
  public boolean hasHashBufferSize()
  {
    return this._has_hashBufferSize;
  } //-- boolean hasHashBufferSize() 

  /**
   * Method hasHashEnableParallelism
   * 
   */
  public boolean hasHashEnableParallelism()
  {
    return this._has_hashEnableParallelism;
  } //-- boolean hasHashEnableParallelism() 

  /**
   * Method hasHashEnableR0
   * 
   */
  public boolean hasHashEnableR0()
  {
    return this._has_hashEnableR0;
  } //-- boolean hasHashEnableR0() 

  /**
   * Method hasHashMaxDiskSpace
   * 
   */
  public boolean hasHashMaxDiskSpace()
  {
    return this._has_hashMaxDiskSpace;
  } //-- boolean hasHashMaxDiskSpace() 

  /**
   * Method hasHashMaxOpenFiles
   * 
   */
  public boolean hasHashMaxOpenFiles()
  {
    return this._has_hashMaxOpenFiles;
  } //-- boolean hasHashMaxOpenFiles() 

  /**
   * Method hasUseGlobalFilepool
   * 
   */
  public boolean hasUseGlobalFilepool()
  {
    return this._has_useGlobalFilepool;
  } //-- boolean hasUseGlobalFilepool() 

  /**
   * Method isValid
   * 
   * 
   * 
   * @return boolean
   */
  public boolean isValid()
  {
    try {
      validate();
    }
    catch (org.exolab.castor.xml.ValidationException vex) {
      // Only ValidationException is turned into false. Runtime exceptions thrown during validation
      // still propagate to the caller.
      return false;
    }
    return true;
  } //-- boolean isValid() 

  /**
   * Method marshal
   * 
   * 
   * 
   * @param out
   */
  public void marshal(java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
  {
    // Writes this object as XML through the static Castor Marshaller. MarshalException and
    // ValidationException are not caught here and pass to the caller.
    Marshaller.marshal(this, out);
  } //-- void marshal(java.io.Writer) 

  /**
   * Method marshal
   * 
   * 
   * 
   * @param handler
   */
  public void marshal(org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
  {
    Marshaller.marshal(this, handler);
  } //-- void marshal(org.xml.sax.ContentHandler) 

  /**
   * Method removeAllAnyAttribute
   * 
   */
  public void removeAllAnyAttribute()
  {
    this._anyAttribute.removeAllElements();
  } //-- void removeAllAnyAttribute() 

  /**
   * Method removeAnyAttribute
   * 
   * 
   * 
   * @param index
   * @return Object
   */
  public java.lang.Object removeAnyAttribute(int index)
  {
    // There is no bounds check of its own here. Vector rejects an index outside 0..size-1 with
    // ArrayIndexOutOfBoundsException, and nothing is removed in that case.
    java.lang.Object obj = this._anyAttribute.elementAt(index);
    this._anyAttribute.removeElementAt(index);
    return obj;
  } //-- java.lang.Object removeAnyAttribute(int) 

  /**
   * 
   * 
   * @param index
   * @param vAnyAttribute
   */
  public void setAnyAttribute(int index, java.lang.Object vAnyAttribute)
    throws java.lang.IndexOutOfBoundsException
  {
    //-- check bounds for index
    if ((index < 0) || (index > this._anyAttribute.size()))
    {
      throw new IndexOutOfBoundsException();
    }
    this._anyAttribute.setElementAt(vAnyAttribute, index);
  } //-- void setAnyAttribute(int, java.lang.Object) 

  /**
   * 
   * 
   * @param anyAttributeArray
   */
  public void setAnyAttribute(java.lang.Object[] anyAttributeArray)
  {
    //-- copy array
    _anyAttribute.removeAllElements();
    // The vector is emptied before the array is read. A null argument therefore throws
    // NullPointerException after the old attributes are already gone. Elements are copied as
    // given, with no name check and no cast.
    for (int i = 0; i < anyAttributeArray.length; i++) {
      _anyAttribute.addElement(anyAttributeArray[i]);
    }
  } //-- void setAnyAttribute(java.lang.Object[]) 

  /**
   * Sets the value of field 'dsmMaxBufferSize'.
   * 
   * @param dsmMaxBufferSize the value of field 'dsmMaxBufferSize'
   */
  public void setDsmMaxBufferSize(int dsmMaxBufferSize)
  {
    this._dsmMaxBufferSize = dsmMaxBufferSize;
    // Within this class, the setters are the only place a presence flag becomes true. Setting a
    // value equal to the default still counts as set: setDsmMaxBufferSize(1000000) leaves the
    // value unchanged, but hasDsmMaxBufferSize() now returns true.
    this._has_dsmMaxBufferSize = true;
  } //-- void setDsmMaxBufferSize(int) 

  /**
   * Sets the value of field 'dsmMaxHashFileSize'. The field
   * 'dsmMaxHashFileSize' has the following description: Maximum
   * hash file size
   * 
   * @param dsmMaxHashFileSize the value of field
   * 'dsmMaxHashFileSize'.
   */
  public void setDsmMaxHashFileSize(int dsmMaxHashFileSize)
  {
    this._dsmMaxHashFileSize = dsmMaxHashFileSize;
    this._has_dsmMaxHashFileSize = true;
  } //-- void setDsmMaxHashFileSize(int) 

  /**
   * Sets the value of field 'dsmMaxSortBufferSize'. The field
   * 'dsmMaxSortBufferSize' has the following description:
   * Maximum sort buffer size
   * 
   * @param dsmMaxSortBufferSize the value of field
   * 'dsmMaxSortBufferSize'.
   */
  public void setDsmMaxSortBufferSize(int dsmMaxSortBufferSize)
  {
    this._dsmMaxSortBufferSize = dsmMaxSortBufferSize;
    this._has_dsmMaxSortBufferSize = true;
  } //-- void setDsmMaxSortBufferSize(int) 

  /**
   * Sets the value of field 'dsmMidBufferSize'.
   * 
   * @param dsmMidBufferSize the value of field 'dsmMidBufferSize'
   */
  public void setDsmMidBufferSize(int dsmMidBufferSize)
  {
    this._dsmMidBufferSize = dsmMidBufferSize;
    this._has_dsmMidBufferSize = true;
  } //-- void setDsmMidBufferSize(int) 

  /**
   * Sets the value of field 'filepoolCloseOnTransaction'. The
   * field 'filepoolCloseOnTransaction' has the following
   * description: if true, close unlocked files at the commit of a
   * transaction
   * 
   * @param filepoolCloseOnTransaction the value of field
   * 'filepoolCloseOnTransaction'.
   */
  public void setFilepoolCloseOnTransaction(boolean filepoolCloseOnTransaction)
  {
    this._filepoolCloseOnTransaction = filepoolCloseOnTransaction;
    this._has_filepoolCloseOnTransaction = true;
  } //-- void setFilepoolCloseOnTransaction(boolean) 

  /**
   * Sets the value of field 'filepoolSize'. The field
   * 'filepoolSize' has the following description: The size of the
   * filepool (number of different files open concurrently)
   * 
   * @param filepoolSize the value of field 'filepoolSize'.
   */
  public void setFilepoolSize(int filepoolSize)
  {
    this._filepoolSize = filepoolSize;
    this._has_filepoolSize = true;
  } //-- void setFilepoolSize(int) 

  /**
   * Sets the value of field 'filepoolSizePerFile'. The field
   * 'filepoolSizePerFile' has the following description: The
   * size of the filepool per file (number of streams open in
   * parallel)
   * 
   * @param filepoolSizePerFile the value of field
   * 'filepoolSizePerFile'.
   */
  public void setFilepoolSizePerFile(int filepoolSizePerFile)
  {
    this._filepoolSizePerFile = filepoolSizePerFile;
    this._has_filepoolSizePerFile = true;
  } //-- void setFilepoolSizePerFile(int) 

  /**
   * Sets the value of field 'hashBufferSize'.
   * 
   * @param hashBufferSize the value of field 'hashBufferSize'.
   */
  public void setHashBufferSize(int hashBufferSize)
  {
    this._hashBufferSize = hashBufferSize;
    this._has_hashBufferSize = true;
  } //-- void setHashBufferSize(int) 

  /**
   * Sets the value of field 'hashEnableParallelism'. The field
   * 'hashEnableParallelism' has the following description: true:
   * use parallel IO, false: use regular synchronous IO
   * 
   * @param hashEnableParallelism the value of field
   * 'hashEnableParallelism'.
   */
  public void setHashEnableParallelism(boolean hashEnableParallelism)
  {
    this._hashEnableParallelism = hashEnableParallelism;
    this._has_hashEnableParallelism = true;
  } //-- void setHashEnableParallelism(boolean) 

  /**
   * Sets the value of field 'hashEnableR0'.
   * 
   * @param hashEnableR0 the value of field 'hashEnableR0'.
   */
  public void setHashEnableR0(boolean hashEnableR0)
  {
    this._hashEnableR0 = hashEnableR0;
    this._has_hashEnableR0 = true;
  } //-- void setHashEnableR0(boolean) 

  /**
   * Sets the value of field 'hashMaxDiskSpace'. The field
   * 'hashMaxDiskSpace' has the following description: When
   * reclaiming, keep this much hash disk space. -1 means keep all
   * files open (no reclaims)
   * 
   * @param hashMaxDiskSpace the value of field 'hashMaxDiskSpace'
   */
  public void setHashMaxDiskSpace(int hashMaxDiskSpace)
  {
    this._hashMaxDiskSpace = hashMaxDiskSpace;
    this._has_hashMaxDiskSpace = true;
  } //-- void setHashMaxDiskSpace(int) 

  /**
   * Sets the value of field 'hashMaxOpenFiles'. The field
   * 'hashMaxOpenFiles' has the following description: Maximal
   * concurrently open hash files on operating system
   * 
   * @param hashMaxOpenFiles the value of field 'hashMaxOpenFiles'
   */
  public void setHashMaxOpenFiles(int hashMaxOpenFiles)
  {
    this._hashMaxOpenFiles = hashMaxOpenFiles;
    this._has_hashMaxOpenFiles = true;
  } //-- void setHashMaxOpenFiles(int) 

  /**
   * Sets the value of field 'useGlobalFilepool'. The field
   * 'useGlobalFilepool' has the following description: use
   * global filepool instead of local filepool (refers in
   * particular to sort and hash)
   * 
   * @param useGlobalFilepool the value of field
   * 'useGlobalFilepool'.
   */
  public void setUseGlobalFilepool(boolean useGlobalFilepool)
  {
    this._useGlobalFilepool = useGlobalFilepool;
    this._has_useGlobalFilepool = true;
  } //-- void setUseGlobalFilepool(boolean) 

  /**
   * Method unmarshalTuning
   * 
   * 
   * 
   * @param reader
   * @return Tuning
   */
  public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tuning unmarshalTuning(java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
  {
    // Builds a new Tuning from the reader. The cast is needed because the static unmarshal returns
    // Object.
    return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tuning) Unmarshaller.unmarshal(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tuning.class, reader);
  } //-- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tuning unmarshalTuning(java.io.Reader) 

  /**
   * Method validate
   * 
   */
  public void validate()
    throws org.exolab.castor.xml.ValidationException
  {
    Validator validator = new Validator();
    // A new Validator is made on each call, so no validator state is shared between calls.
    validator.validate(this);
  } //-- void validate() 

}
