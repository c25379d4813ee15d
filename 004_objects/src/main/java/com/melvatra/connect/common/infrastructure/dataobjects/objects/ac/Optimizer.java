package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.OptimizationGoals;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.PreferredSite;

import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.types.AnyNode;

/**
 * Class Optimizer.
 */
@SuppressWarnings("serial")
public class Optimizer implements java.io.Serializable {

    /**
     * Leaves goal at "none" and preferredSite at "server", the same values the field initializers
     * give, and starts with an empty attribute list.
     */
    public Optimizer() {
        super();
        // The field initializers have already run by this point, so these calls set the same
        // values a second time.
        setGoal(OptimizationGoals.valueOf("none"));
        setPreferredSite(PreferredSite.valueOf("server"));
        // The list is created only here. Every attribute method below relies on it being non-null.
        _anyAttribute = new Vector();
    }

    /**
     * Field _anyAttribute
     */
    private Vector _anyAttribute;

    /**
     * Method addAnyAttribute
     * 
     * @param vAnyAttribute
     */
    public void addAnyAttribute(Object vAnyAttribute)
        throws IndexOutOfBoundsException {
    	// Only AnyNode values are accepted here; any other type fails this cast with
    	// ClassCastException.
    	AnyNode inputNode = (AnyNode) vAnyAttribute;
    	// Drops each stored attribute whose local name matches the new one before appending, so a
    	// name is normally held once.
    	for (int i = 0; i < _anyAttribute.size(); ++i) {
    		AnyNode cur = (AnyNode) _anyAttribute.get(i);
    		// Names are compared ignoring case, so "Foo" replaces "foo".
    		if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
    			_anyAttribute.remove(i);
    		}
    	}
        // The new node goes to the end, so replacing a name moves it last. For example, [a, b]
        // plus A gives [b, A].
        _anyAttribute.addElement(vAnyAttribute);
    } // -- void addAnyAttribute(Object)

    /**
     * Method addAnyAttribute
     * 
     * @param index
     * @param vAnyAttribute
     */
    public void addAnyAttribute(int index, Object vAnyAttribute)
        throws IndexOutOfBoundsException {
        // Unlike the one-argument form, this inserts any object without the name check. Vector
        // accepts an index from 0 to size inclusive.
        _anyAttribute.insertElementAt(vAnyAttribute, index);
    } // -- void addAnyAttribute(int, Object)

    /**
     * Method enumerateAnyAttribute
     */
    public Enumeration enumerateAnyAttribute() {
        // The enumeration reads the live list, so later changes to it show through.
        return _anyAttribute.elements();
    } // -- Enumeration enumerateAnyAttribute()

    /**
     * Method getAnyAttribute
     * 
     * @param index
     */
    public Object getAnyAttribute(int index)
        throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }

        return _anyAttribute.elementAt(index);
    } // -- Object getAnyAttribute(int)

    /**
     * Method getAnyAttribute
     * 
     */
    public Object[] getAnyAttribute() {
        int size = _anyAttribute.size();
        // The new array is a snapshot holding the same element objects. An empty list gives a
        // zero-length array.
        Object[] mArray = new Object[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = _anyAttribute.elementAt(index);
        }
        return mArray;
    } // -- Object[] getAnyAttribute()

    /**
     * Method getAnyAttributeCount
     * 
     */
    public int getAnyAttributeCount() {
        return _anyAttribute.size();
    } // -- int getAnyAttributeCount()

    /**
     * Returns the value of field 'avoidScan'.
     * 
     * @return the value of field 'avoidScan'.
     * 
     */
    public boolean getAvoidScan() {
        // Returns the stored value whether or not it was ever set. Use hasAvoidScan to tell an
        // explicit false from the default. The other flag getters work the same way.
        return this._avoidScan;
    } // -- boolean getAvoidScan()

    /**
     * Returns the value of field 'encourageLookupCache'.
     * 
     * @return the value of field 'encourageLookupCache'.
     * 
     */
    public boolean getEncourageLookupCache() {
        return this._encourageLookupCache;
    } // -- boolean getEncourageLookupCache()

    /**
     * Returns the value of field 'goal'.
     * 
     * @return the value of field 'goal'.
     * 
     */
    public OptimizationGoals getGoal() {
        // Has no has-flag. This is null only after setGoal(null).
        return this._goal;
    } // -- OptimizationGoals getGoal()

    /**
     * Returns the value of field 'ignoreBlockStatistics'.
     * 
     * @return the value of field 'ignoreBlockStatistics'.
     * 
     */
    public boolean getIgnoreBlockStatistics() {
        return this._ignoreBlockStatistics;
    } // -- boolean getIgnoreBlockStatistics()

    /**
     * Returns the value of field 'lojRecursiveOptimizationLimit'.
     * 
     * @return the value of field 'lojRecursiveOptimizationLimit'.
     * 
     */
    public int getLojRecursiveOptimizationLimit() {
        // Reads 7 until set, even though hasLojRecursiveOptimizationLimit stays false.
        return this._lojRecursiveOptimizationLimit;
    } // -- int getLojRecursiveOptimizationLimit()

    /**
     * Returns the value of field 'maxTablesInGroup'.
     * 
     * @return the value of field 'maxTablesInGroup'.
     * 
     */
    public int getMaxTablesInGroup() {
        // Reads 6 until set.
        return this._maxTablesInGroup;
    } // -- int getMaxTablesInGroup()

    /**
     * Returns the value of field 'noArrayGroup'.
     * 
     * @return the value of field 'noArrayGroup'.
     * 
     */
    public boolean getNoArrayGroup() {
        return this._noArrayGroup;
    } // -- boolean getNoArrayGroup()

    /**
     * Returns the value of field 'noCacheWithoutIndex'.
     * 
     * @return the value of field 'noCacheWithoutIndex'.
     * 
     */
    public boolean getNoCacheWithoutIndex() {
        return this._noCacheWithoutIndex;
    } // -- boolean getNoCacheWithoutIndex()

    /**
     * Returns the value of field 'noFlattener'.
     * 
     * @return the value of field 'noFlattener'.
     * 
     */
    public boolean getNoFlattener() {
        return this._noFlattener;
    } // -- boolean getNoFlattener()

    /**
     * Returns the value of field 'noGrouping'.
     * 
     * @return the value of field 'noGrouping'.
     * 
     */
    public boolean getNoGrouping() {
        return this._noGrouping;
    } // -- boolean getNoGrouping()

    /**
     * Returns the value of field 'noHashJoin'.
     * 
     * @return the value of field 'noHashJoin'.
     * 
     */
    public boolean getNoHashJoin() {
        return this._noHashJoin;
    } // -- boolean getNoHashJoin()

    /**
     * Returns the value of field 'noIndexCache'.
     * 
     * @return the value of field 'noIndexCache'.
     * 
     */
    public boolean getNoIndexCache() {
        return this._noIndexCache;
    } // -- boolean getNoIndexCache()

    /**
     * Returns the value of field 'noLojDelegation'.
     * 
     * @return the value of field 'noLojDelegation'.
     * 
     */
    public boolean getNoLojDelegation() {
        return this._noLojDelegation;
    } // -- boolean getNoLojDelegation()

    /**
     * Returns the value of field 'noLookupCache'.
     * 
     * @return the value of field 'noLookupCache'.
     * 
     */
    public boolean getNoLookupCache() {
        return this._noLookupCache;
    } // -- boolean getNoLookupCache()

    /**
     * Returns the value of field 'noMultiIndex'.
     * 
     * @return the value of field 'noMultiIndex'.
     * 
     */
    public boolean getNoMultiIndex() {
        return this._noMultiIndex;
    } // -- boolean getNoMultiIndex()

    /**
     * Returns the value of field 'noPassthru'.
     * 
     * @return the value of field 'noPassthru'.
     * 
     */
    public boolean getNoPassthru() {
        return this._noPassthru;
    } // -- boolean getNoPassthru()

    /**
     * Returns the value of field 'noPredicateDuplication'.
     * 
     * @return the value of field 'noPredicateDuplication'.
     * 
     */
    public boolean getNoPredicateDuplication() {
        return this._noPredicateDuplication;
    } // -- boolean getNoPredicateDuplication()

    /**
     * Returns the value of field 'noPredicateMultiplication'.
     * 
     * @return the value of field 'noPredicateMultiplication'.
     * 
     */
    public boolean getNoPredicateMultiplication() {
        return this._noPredicateMultiplication;
    } // -- boolean getNoPredicateMultiplication()

    /**
     * Returns the value of field 'noSemiJoin'.
     * 
     * @return the value of field 'noSemiJoin'.
     * 
     */
    public boolean getNoSemiJoin() {
        return this._noSemiJoin;
    } // -- boolean getNoSemiJoin()

    /**
     * Returns the value of field 'noSubqueryCache'.
     * 
     * @return the value of field 'noSubqueryCache'.
     * 
     */
    public boolean getNoSubqueryCache() {
        return this._noSubqueryCache;
    } // -- boolean getNoSubqueryCache()

    /**
     * Returns the value of field 'noTdpUnion'.
     * 
     * @return the value of field 'noTdpUnion'.
     * 
     */
    public boolean getNoTdpUnion() {
        return this._noTdpUnion;
    } // -- boolean getNoTdpUnion()

    /**
     * Returns the value of field 'preferredSite'.
     * 
     * @return the value of field 'preferredSite'.
     * 
     */
    public PreferredSite getPreferredSite() {
        // Has no has-flag. Reads "server" unless changed.
        return this._preferredSite;
    } // -- PreferredSite getPreferredSite()

    /**
     * Returns the value of field 'semiJoinInValuesFactor'.
     * 
     * @return the value of field 'semiJoinInValuesFactor'.
     * 
     */
    public int getSemiJoinInValuesFactor() {
        // Reads 10 until set.
        return this._semiJoinInValuesFactor;
    } // -- int getSemiJoinInValuesFactor()

    /**
     * Returns the value of field 'traceFull'.
     * 
     * @return the value of field 'traceFull'.
     * 
     */
    public boolean getTraceFull() {
        return this._traceFull;
    } // -- boolean getTraceFull()

    /**
     * Returns the value of field 'traceGroups'.
     * 
     * @return the value of field 'traceGroups'.
     * 
     */
    public boolean getTraceGroups() {
        return this._traceGroups;
    } // -- boolean getTraceGroups()

    /**
     * Returns the value of field 'traceHashWithNoCost'.
     * 
     * @return the value of field 'traceHashWithNoCost'.
     * 
     */
    public boolean getTraceHashWithNoCost() {
        return this._traceHashWithNoCost;
    } // -- boolean getTraceHashWithNoCost()

    /**
     * Returns the value of field 'traceNoRemoteCost'.
     * 
     * @return the value of field 'traceNoRemoteCost'.
     * 
     */
    public boolean getTraceNoRemoteCost() {
        return this._traceNoRemoteCost;
    } // -- boolean getTraceNoRemoteCost()

    /**
     * Returns the value of field 'useRecursiveLojOptimization'.
     * 
     * @return the value of field 'useRecursiveLojOptimization'.
     * 
     */
    public boolean getUseRecursiveLojOptimization() {
        // Reads true by default, so only an explicit false turns this off, and the getter can
        // return true while hasUseRecursiveLojOptimization is false.
        return this._useRecursiveLojOptimization;
    } // -- boolean getUseRecursiveLojOptimization()

    /**
     * Method hasAvoidScan
     * 
     */
    public boolean hasAvoidScan() {
        // True only between a setAvoidScan call and the next deleteAvoidScan call. A new instance
        // reports false. All has-methods follow this rule.
        return this._has_avoidScan;
    } // -- boolean hasAvoidScan()

    /**
     * Method hasEncourageLookupCache
     * 
     */
    public boolean hasEncourageLookupCache() {
        return this._has_encourageLookupCache;
    } // -- boolean hasEncourageLookupCache()

    /**
     * Method hasIgnoreBlockStatistics
     * 
     */
    public boolean hasIgnoreBlockStatistics() {
        return this._has_ignoreBlockStatistics;
    } // -- boolean hasIgnoreBlockStatistics()

    /**
     * Method hasLojRecursiveOptimizationLimit
     * 
     */
    public boolean hasLojRecursiveOptimizationLimit() {
        return this._has_lojRecursiveOptimizationLimit;
    } // -- boolean hasLojRecursiveOptimizationLimit()

    /**
     * Method hasMaxTablesInGroup
     * 
     */
    public boolean hasMaxTablesInGroup() {
        return this._has_maxTablesInGroup;
    } // -- boolean hasMaxTablesInGroup()

    /**
     * Method hasNoArrayGroup
     * 
     */
    public boolean hasNoArrayGroup() {
        return this._has_noArrayGroup;
    } // -- boolean hasNoArrayGroup()

    /**
     * Method hasNoCacheWithoutIndex
     * 
     */
    public boolean hasNoCacheWithoutIndex() {
        return this._has_noCacheWithoutIndex;
    } // -- boolean hasNoCacheWithoutIndex()

    /**
     * Method hasNoFlattener
     * 
     */
    public boolean hasNoFlattener() {
        return this._has_noFlattener;
    } // -- boolean hasNoFlattener()

    /**
     * Method hasNoGrouping
     * 
     */
    public boolean hasNoGrouping() {
        return this._has_noGrouping;
    } // -- boolean hasNoGrouping()

    /**
     * Method hasNoHashJoin
     * 
     */
    public boolean hasNoHashJoin() {
        return this._has_noHashJoin;
    } // -- boolean hasNoHashJoin()

    /**
     * Method hasNoIndexCache
     * 
     */
    public boolean hasNoIndexCache() {
        return this._has_noIndexCache;
    } // -- boolean hasNoIndexCache()

    /**
     * Method hasNoLojDelegation
     * 
     */
    public boolean hasNoLojDelegation() {
        return this._has_noLojDelegation;
    } // -- boolean hasNoLojDelegation()

    /**
     * Method hasNoLookupCache
     * 
     */
    public boolean hasNoLookupCache() {
        return this._has_noLookupCache;
    } // -- boolean hasNoLookupCache()

    /**
     * Method hasNoMultiIndex
     * 
     */
    public boolean hasNoMultiIndex() {
        return this._has_noMultiIndex;
    } // -- boolean hasNoMultiIndex()

    /**
     * Method hasNoPassthru
     * 
     */
    public boolean hasNoPassthru() {
        return this._has_noPassthru;
    } // -- boolean hasNoPassthru()

    /**
     * Method hasNoPredicateDuplication
     * 
     */
    public boolean hasNoPredicateDuplication() {
        return this._has_noPredicateDuplication;
    } // -- boolean hasNoPredicateDuplication()

    /**
     * Method hasNoPredicateMultiplication
     * 
     */
    public boolean hasNoPredicateMultiplication() {
        return this._has_noPredicateMultiplication;
    } // -- boolean hasNoPredicateMultiplication()

    /**
     * Method hasNoSemiJoin
     * 
     */
    public boolean hasNoSemiJoin() {
        return this._has_noSemiJoin;
    } // -- boolean hasNoSemiJoin()

    /**
     * Method hasNoSubqueryCache
     * 
     */
    public boolean hasNoSubqueryCache() {
        return this._has_noSubqueryCache;
    } // -- boolean hasNoSubqueryCache()

    /**
     * Method hasNoTdpUnion
     * 
     */
    public boolean hasNoTdpUnion() {
        return this._has_noTdpUnion;
    } // -- boolean hasNoTdpUnion()

    /**
     * Method hasSemiJoinInValuesFactor
     * 
     */
    public boolean hasSemiJoinInValuesFactor() {
        return this._has_semiJoinInValuesFactor;
    } // -- boolean hasSemiJoinInValuesFactor()

    /**
     * Method hasTraceFull
     * 
     */
    public boolean hasTraceFull() {
        return this._has_traceFull;
    } // -- boolean hasTraceFull()

    /**
     * Method hasTraceGroups
     * 
     */
    public boolean hasTraceGroups() {
        return this._has_traceGroups;
    } // -- boolean hasTraceGroups()

    /**
     * Method hasTraceHashWithNoCost
     * 
     */
    public boolean hasTraceHashWithNoCost() {
        return this._has_traceHashWithNoCost;
    } // -- boolean hasTraceHashWithNoCost()

    /**
     * Method hasTraceNoRemoteCost
     * 
     */
    public boolean hasTraceNoRemoteCost() {
        return this._has_traceNoRemoteCost;
    } // -- boolean hasTraceNoRemoteCost()

    /**
     * Method hasUseRecursiveLojOptimization
     * 
     */
    public boolean hasUseRecursiveLojOptimization() {
        return this._has_useRecursiveLojOptimization;
    } // -- boolean hasUseRecursiveLojOptimization()

    /**
     * Method isValid
     * 
     */
    public boolean isValid() {
        // Turns a validation failure into false. Any other exception from validate still
        // propagates.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } // -- boolean isValid()

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor writes the fields through its descriptors, so the set or has-state of each field
        // may decide what is written.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } // -- void marshal(java.io.Writer)

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } // -- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method removeAllAnyAttribute
     * 
     */
    public void removeAllAnyAttribute() {
        // Clears every stored attribute, including ones added by index.
        _anyAttribute.removeAllElements();
    } // -- void removeAllAnyAttribute()

    /**
     * Method removeAnyAttribute
     * 
     * @param index
     */
    public Object removeAnyAttribute(int index) {
        // Reads the element before removing it so it can be returned. An out-of-range index throws
        // before anything changes.
        Object obj = _anyAttribute.elementAt(index);
        _anyAttribute.removeElementAt(index);
        return obj;
    } // -- Object removeAnyAttribute(int)

    /**
     * 
     * 
     * @param index
     * @param vAnyAttribute
     */
    public void setAnyAttribute(int index, Object vAnyAttribute)
        throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the entry in place with no local-name check, so a same-named attribute
        // elsewhere is left as it is.
        _anyAttribute.setElementAt(vAnyAttribute, index);
    } // -- void setAnyAttribute(int, Object)

    /**
     * 
     * 
     * @param anyAttributeArray
     */
    public void setAnyAttribute(Object[] anyAttributeArray) {
        //-- copy array
        _anyAttribute.removeAllElements();
        // The list is already cleared here, so a null array leaves it empty before the
        // NullPointerException. Entries are copied as given, with no name check.
        for (int i = 0; i < anyAttributeArray.length; i++) {
            _anyAttribute.addElement(anyAttributeArray[i]);
        }
    } // -- void setAnyAttribute(Object[])

    /**
     * Sets the value of field 'avoidScan'.
     * 
     * @param avoidScan the value of field 'avoidScan'.
     */
    public void setAvoidScan(boolean avoidScan) {
        // Every primitive setter stores the value and then marks the field as set. That mark is
        // what the has-method reports.
        this._avoidScan = avoidScan;
        // Setting the same value as the default still marks the field as set.
        this._has_avoidScan = true;
    } // -- void setAvoidScan(boolean)

    /**
     * Sets the value of field 'encourageLookupCache'.
     * 
     * @param encourageLookupCache the value of field
     * 'encourageLookupCache'.
     */
    public void setEncourageLookupCache(boolean encourageLookupCache) {
        this._encourageLookupCache = encourageLookupCache;
        this._has_encourageLookupCache = true;
    } // -- void setEncourageLookupCache(boolean)

    /**
     * Sets the value of field 'goal'.
     * 
     * @param goal the value of field 'goal'.
     */
    public void setGoal(OptimizationGoals goal) {
        // Stores without any has-flag and accepts null.
        this._goal = goal;
    } // -- void setGoal(OptimizationGoals)

    /**
     * Sets the value of field 'ignoreBlockStatistics'.
     * 
     * @param ignoreBlockStatistics the value of field
     * 'ignoreBlockStatistics'.
     */
    public void setIgnoreBlockStatistics(boolean ignoreBlockStatistics) {
        this._ignoreBlockStatistics = ignoreBlockStatistics;
        this._has_ignoreBlockStatistics = true;
    } // -- void setIgnoreBlockStatistics(boolean)

    /**
     * Sets the value of field 'lojRecursiveOptimizationLimit'.
     * 
     * @param lojRecursiveOptimizationLimit the value of field
     * 'lojRecursiveOptimizationLimit'.
     */
    public void setLojRecursiveOptimizationLimit(int lojRecursiveOptimizationLimit) {
        // No range check. Zero and negative limits are stored as given.
        this._lojRecursiveOptimizationLimit = lojRecursiveOptimizationLimit;
        this._has_lojRecursiveOptimizationLimit = true;
    } // -- void setLojRecursiveOptimizationLimit(int)

    /**
     * Sets the value of field 'maxTablesInGroup'.
     * 
     * @param maxTablesInGroup the value of field 'maxTablesInGroup'
     */
    public void setMaxTablesInGroup(int maxTablesInGroup) {
        // No range check is made here.
        this._maxTablesInGroup = maxTablesInGroup;
        this._has_maxTablesInGroup = true;
    } // -- void setMaxTablesInGroup(int)

    /**
     * Sets the value of field 'noArrayGroup'.
     * 
     * @param noArrayGroup the value of field 'noArrayGroup'.
     */
    public void setNoArrayGroup(boolean noArrayGroup) {
        this._noArrayGroup = noArrayGroup;
        this._has_noArrayGroup = true;
    } // -- void setNoArrayGroup(boolean)

    /**
     * Sets the value of field 'noCacheWithoutIndex'.
     * 
     * @param noCacheWithoutIndex the value of field
     * 'noCacheWithoutIndex'.
     */
    public void setNoCacheWithoutIndex(boolean noCacheWithoutIndex) {
        this._noCacheWithoutIndex = noCacheWithoutIndex;
        this._has_noCacheWithoutIndex = true;
    } // -- void setNoCacheWithoutIndex(boolean)

    /**
     * Sets the value of field 'noFlattener'.
     * 
     * @param noFlattener the value of field 'noFlattener'.
     */
    public void setNoFlattener(boolean noFlattener) {
        this._noFlattener = noFlattener;
        this._has_noFlattener = true;
    } // -- void setNoFlattener(boolean)

    /**
     * Sets the value of field 'noGrouping'.
     * 
     * @param noGrouping the value of field 'noGrouping'.
     */
    public void setNoGrouping(boolean noGrouping) {
        this._noGrouping = noGrouping;
        this._has_noGrouping = true;
    } // -- void setNoGrouping(boolean)

    /**
     * Sets the value of field 'noHashJoin'.
     * 
     * @param noHashJoin the value of field 'noHashJoin'.
     */
    public void setNoHashJoin(boolean noHashJoin) {
        this._noHashJoin = noHashJoin;
        this._has_noHashJoin = true;
    } // -- void setNoHashJoin(boolean)

    /**
     * Sets the value of field 'noIndexCache'.
     * 
     * @param noIndexCache the value of field 'noIndexCache'.
     */
    public void setNoIndexCache(boolean noIndexCache) {
        this._noIndexCache = noIndexCache;
        this._has_noIndexCache = true;
    } // -- void setNoIndexCache(boolean)

    /**
     * Sets the value of field 'noLojDelegation'.
     * 
     * @param noLojDelegation the value of field 'noLojDelegation'.
     */
    public void setNoLojDelegation(boolean noLojDelegation) {
        this._noLojDelegation = noLojDelegation;
        this._has_noLojDelegation = true;
    } // -- void setNoLojDelegation(boolean)

    /**
     * Sets the value of field 'noLookupCache'.
     * 
     * @param noLookupCache the value of field 'noLookupCache'.
     */
    public void setNoLookupCache(boolean noLookupCache) {
        this._noLookupCache = noLookupCache;
        this._has_noLookupCache = true;
    } // -- void setNoLookupCache(boolean)

    /**
     * Sets the value of field 'noMultiIndex'.
     * 
     * @param noMultiIndex the value of field 'noMultiIndex'.
     */
    public void setNoMultiIndex(boolean noMultiIndex) {
        this._noMultiIndex = noMultiIndex;
        this._has_noMultiIndex = true;
    } // -- void setNoMultiIndex(boolean)

    /**
     * Sets the value of field 'noPassthru'.
     * 
     * @param noPassthru the value of field 'noPassthru'.
     */
    public void setNoPassthru(boolean noPassthru) {
        this._noPassthru = noPassthru;
        this._has_noPassthru = true;
    } // -- void setNoPassthru(boolean)

    /**
     * Sets the value of field 'noPredicateDuplication'.
     * 
     * @param noPredicateDuplication the value of field
     * 'noPredicateDuplication'.
     */
    public void setNoPredicateDuplication(boolean noPredicateDuplication) {
        this._noPredicateDuplication = noPredicateDuplication;
        this._has_noPredicateDuplication = true;
    } // -- void setNoPredicateDuplication(boolean)

    /**
     * Sets the value of field 'noPredicateMultiplication'.
     * 
     * @param noPredicateMultiplication the value of field
     * 'noPredicateMultiplication'.
     */
    public void setNoPredicateMultiplication(boolean noPredicateMultiplication) {
        this._noPredicateMultiplication = noPredicateMultiplication;
        this._has_noPredicateMultiplication = true;
    } // -- void setNoPredicateMultiplication(boolean)

    /**
     * Sets the value of field 'noSemiJoin'.
     * 
     * @param noSemiJoin the value of field 'noSemiJoin'.
     */
    public void setNoSemiJoin(boolean noSemiJoin) {
        this._noSemiJoin = noSemiJoin;
        this._has_noSemiJoin = true;
    } // -- void setNoSemiJoin(boolean)

    /**
     * Sets the value of field 'noSubqueryCache'.
     * 
     * @param noSubqueryCache the value of field 'noSubqueryCache'.
     */
    public void setNoSubqueryCache(boolean noSubqueryCache) {
        this._noSubqueryCache = noSubqueryCache;
        this._has_noSubqueryCache = true;
    } // -- void setNoSubqueryCache(boolean)

    /**
     * Sets the value of field 'noTdpUnion'.
     * 
     * @param noTdpUnion the value of field 'noTdpUnion'.
     */
    public void setNoTdpUnion(boolean noTdpUnion) {
        this._noTdpUnion = noTdpUnion;
        this._has_noTdpUnion = true;
    } // -- void setNoTdpUnion(boolean)

    /**
     * Sets the value of field 'preferredSite'.
     * 
     * @param preferredSite the value of field 'preferredSite'.
     */
    public void setPreferredSite(PreferredSite preferredSite) {
        // Like setGoal, this keeps no has-flag and accepts null.
        this._preferredSite = preferredSite;
    } // -- void setPreferredSite(PreferredSite)

    /**
     * Sets the value of field 'semiJoinInValuesFactor'.
     * 
     * @param semiJoinInValuesFactor the value of field
     * 'semiJoinInValuesFactor'.
     */
    public void setSemiJoinInValuesFactor(int semiJoinInValuesFactor) {
        // No range check is made here.
        this._semiJoinInValuesFactor = semiJoinInValuesFactor;
        this._has_semiJoinInValuesFactor = true;
    } // -- void setSemiJoinInValuesFactor(int)

    /**
     * Sets the value of field 'traceFull'.
     * 
     * @param traceFull the value of field 'traceFull'.
     */
    public void setTraceFull(boolean traceFull) {
        this._traceFull = traceFull;
        this._has_traceFull = true;
    } // -- void setTraceFull(boolean)

    /**
     * Sets the value of field 'traceGroups'.
     * 
     * @param traceGroups the value of field 'traceGroups'.
     */
    public void setTraceGroups(boolean traceGroups) {
        this._traceGroups = traceGroups;
        this._has_traceGroups = true;
    } // -- void setTraceGroups(boolean)

    /**
     * Sets the value of field 'traceHashWithNoCost'.
     * 
     * @param traceHashWithNoCost the value of field
     * 'traceHashWithNoCost'.
     */
    public void setTraceHashWithNoCost(boolean traceHashWithNoCost) {
        this._traceHashWithNoCost = traceHashWithNoCost;
        this._has_traceHashWithNoCost = true;
    } // -- void setTraceHashWithNoCost(boolean)

    /**
     * Sets the value of field 'traceNoRemoteCost'.
     * 
     * @param traceNoRemoteCost the value of field 'traceNoRemoteCost'.
     */
    public void setTraceNoRemoteCost(boolean traceNoRemoteCost) {
        this._traceNoRemoteCost = traceNoRemoteCost;
        this._has_traceNoRemoteCost = true;
    } // -- void setTraceNoRemoteCost(boolean)

    /**
     * Sets the value of field 'useRecursiveLojOptimization'.
     * 
     * @param useRecursiveLojOptimization the value of field
     * 'useRecursiveLojOptimization'.
     */
    public void setUseRecursiveLojOptimization(boolean useRecursiveLojOptimization) {
        this._useRecursiveLojOptimization = useRecursiveLojOptimization;
        this._has_useRecursiveLojOptimization = true;
    } // -- void setUseRecursiveLojOptimization(boolean)

    /**
     * Method unmarshalOptimizer
     * 
     * @param reader
     */
    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Optimizer unmarshalOptimizer(
            java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Resolves the class on first use and caches it in a static field. Concurrent first calls
        // may each resolve it before one store wins.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Optimizer) org.exolab.castor.xml.Unmarshaller
                .unmarshal((optimizerClass == null) ? (optimizerClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Optimizer"))
                        : optimizerClass, reader);
    } // -- com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Optimizer unmarshalOptimizer(java.io.Reader)

	/**
     * Method validate
     * 
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is made on every call, and it checks this object against its Castor
        // descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    /**
     * Each primitive field is paired with a _has_ flag recording whether it was set explicitly.
     * The value itself cannot show that.
     */
    private boolean _noHashJoin;
    private boolean _has_noHashJoin;

    private boolean _noMultiIndex;
    private boolean _has_noMultiIndex;

    private boolean _noTdpUnion;
    private boolean _has_noTdpUnion;

    private boolean _noFlattener;
    private boolean _has_noFlattener;

    private boolean _noSubqueryCache;
    private boolean _has_noSubqueryCache;

    private boolean _noLookupCache;
    private boolean _has_noLookupCache;

    private boolean _noSemiJoin;
    private boolean _has_noSemiJoin;

    private boolean _noIndexCache;
    private boolean _has_noIndexCache;

    private boolean _noPassthru;
    private boolean _has_noPassthru;

    private boolean _noGrouping;
    private boolean _has_noGrouping;

    private boolean _noArrayGroup;
    private boolean _has_noArrayGroup;

    private boolean _noCacheWithoutIndex;
    private boolean _has_noCacheWithoutIndex;

    private boolean _noPredicateDuplication;
    private boolean _has_noPredicateDuplication;

    private boolean _noPredicateMultiplication;
    private boolean _has_noPredicateMultiplication;

    private boolean _ignoreBlockStatistics;
    private boolean _has_ignoreBlockStatistics;

    /**
     * Default goal until setGoal is called.
     */
    private OptimizationGoals _goal = OptimizationGoals.valueOf("none");

    private boolean _traceFull;
    private boolean _has_traceFull;

    private boolean _traceGroups;
    private boolean _has_traceGroups;

    private boolean _traceNoRemoteCost;
    private boolean _has_traceNoRemoteCost;

    private boolean _traceHashWithNoCost;
    private boolean _has_traceHashWithNoCost;

    /**
     * Default site until setPreferredSite is called.
     */
    private PreferredSite _preferredSite = PreferredSite.valueOf("server");

    /**
     * Default used until setSemiJoinInValuesFactor is called.
     */
    private int _semiJoinInValuesFactor = 10;
    private boolean _has_semiJoinInValuesFactor;

    private boolean _avoidScan;
    private boolean _has_avoidScan;

    private boolean _encourageLookupCache;
    private boolean _has_encourageLookupCache;

    /**
     * The only boolean here that defaults to true.
     */
    private boolean _useRecursiveLojOptimization = true;
    private boolean _has_useRecursiveLojOptimization;

    private boolean _noLojDelegation;
    private boolean _has_noLojDelegation;

    /**
     * Default used until setMaxTablesInGroup is called.
     */
    private int _maxTablesInGroup = 6;
    private boolean _has_maxTablesInGroup;

    /**
     * Default used until setLojRecursiveOptimizationLimit is called.
     */
    private int _lojRecursiveOptimizationLimit = 7;
    private boolean _has_lojRecursiveOptimizationLimit;


	/**
	 * Method deleteAvoidScan
	 * 
	 */
	public void deleteAvoidScan() {
		// Each delete method clears only the has-flag and keeps the stored value, so the getter
		// goes on returning it.
		this._has_avoidScan = false;
	} //-- void deleteAvoidScan() 

	/**
	 * Method deleteEncourageLookupCache
	 * 
	 */
	public void deleteEncourageLookupCache() {
		this._has_encourageLookupCache = false;
	} //-- void deleteEncourageLookupCache() 

	/**
	 * Method deleteIgnoreBlockStatistics
	 * 
	 */
	public void deleteIgnoreBlockStatistics() {
		this._has_ignoreBlockStatistics = false;
	} //-- void deleteIgnoreBlockStatistics() 

	/**
	 * Method deleteLojRecursiveOptimizationLimit
	 * 
	 */
	public void deleteLojRecursiveOptimizationLimit() {
		this._has_lojRecursiveOptimizationLimit = false;
	} //-- void deleteLojRecursiveOptimizationLimit() 

	/**
	 * Method deleteMaxTablesInGroup
	 * 
	 */
	public void deleteMaxTablesInGroup() {
		// For example, setMaxTablesInGroup(3) then deleteMaxTablesInGroup() leaves
		// getMaxTablesInGroup() at 3 with hasMaxTablesInGroup() false. It does not go back to 6.
		this._has_maxTablesInGroup = false;
	} //-- void deleteMaxTablesInGroup() 

	/**
	 * Method deleteNoArrayGroup
	 * 
	 */
	public void deleteNoArrayGroup() {
		this._has_noArrayGroup = false;
	} //-- void deleteNoArrayGroup() 

	/**
	 * Method deleteNoCacheWithoutIndex
	 * 
	 */
	public void deleteNoCacheWithoutIndex() {
		this._has_noCacheWithoutIndex = false;
	} //-- void deleteNoCacheWithoutIndex() 

	/**
	 * Method deleteNoFlattener
	 * 
	 */
	public void deleteNoFlattener() {
		this._has_noFlattener = false;
	} //-- void deleteNoFlattener() 

	/**
	 * Method deleteNoGrouping
	 * 
	 */
	public void deleteNoGrouping() {
		this._has_noGrouping = false;
	} //-- void deleteNoGrouping() 

	/**
	 * Method deleteNoHashJoin
	 * 
	 */
	public void deleteNoHashJoin() {
		this._has_noHashJoin = false;
	} //-- void deleteNoHashJoin() 

	/**
	 * Method deleteNoIndexCache
	 * 
	 */
	public void deleteNoIndexCache() {
		this._has_noIndexCache = false;
	} //-- void deleteNoIndexCache() 

	/**
	 * Method deleteNoLojDelegation
	 * 
	 */
	public void deleteNoLojDelegation() {
		this._has_noLojDelegation = false;
	} //-- void deleteNoLojDelegation() 

	/**
	 * Method deleteNoLookupCache
	 * 
	 */
	public void deleteNoLookupCache() {
		this._has_noLookupCache = false;
	} //-- void deleteNoLookupCache() 

	/**
	 * Method deleteNoMultiIndex
	 * 
	 */
	public void deleteNoMultiIndex() {
		this._has_noMultiIndex = false;
	} //-- void deleteNoMultiIndex() 

	/**
	 * Method deleteNoPassthru
	 * 
	 */
	public void deleteNoPassthru() {
		this._has_noPassthru = false;
	} //-- void deleteNoPassthru() 

	/**
	 * Method deleteNoPredicateDuplication
	 * 
	 */
	public void deleteNoPredicateDuplication() {
		this._has_noPredicateDuplication = false;
	} //-- void deleteNoPredicateDuplication() 

	/**
	 * Method deleteNoPredicateMultiplication
	 * 
	 */
	public void deleteNoPredicateMultiplication() {
		this._has_noPredicateMultiplication = false;
	} //-- void deleteNoPredicateMultiplication() 

	/**
	 * Method deleteNoSemiJoin
	 * 
	 */
	public void deleteNoSemiJoin() {
		this._has_noSemiJoin = false;
	} //-- void deleteNoSemiJoin() 

	/**
	 * Method deleteNoSubqueryCache
	 * 
	 */
	public void deleteNoSubqueryCache() {
		this._has_noSubqueryCache = false;
	} //-- void deleteNoSubqueryCache() 

	/**
	 * Method deleteNoTdpUnion
	 * 
	 */
	public void deleteNoTdpUnion() {
		this._has_noTdpUnion = false;
	} //-- void deleteNoTdpUnion() 

	/**
	 * Method deleteSemiJoinInValuesFactor
	 * 
	 */
	public void deleteSemiJoinInValuesFactor() {
		this._has_semiJoinInValuesFactor = false;
	} //-- void deleteSemiJoinInValuesFactor() 

	/**
	 * Method deleteTraceFull
	 * 
	 */
	public void deleteTraceFull() {
		this._has_traceFull = false;
	} //-- void deleteTraceFull() 

	/**
	 * Method deleteTraceGroups
	 * 
	 */
	public void deleteTraceGroups() {
		this._has_traceGroups = false;
	} //-- void deleteTraceGroups() 

	/**
	 * Method deleteTraceHashWithNoCost
	 * 
	 */
	public void deleteTraceHashWithNoCost() {
		this._has_traceHashWithNoCost = false;
	} //-- void deleteTraceHashWithNoCost() 

	/**
	 * Method deleteTraceNoRemoteCost
	 * 
	 */
	public void deleteTraceNoRemoteCost() {
		this._has_traceNoRemoteCost = false;
	} //-- void deleteTraceNoRemoteCost() 

	/**
	 * Method deleteUseRecursiveLojOptimization
	 * 
	 */
	public void deleteUseRecursiveLojOptimization() {
		this._has_useRecursiveLojOptimization = false;
	} //-- void deleteUseRecursiveLojOptimization() 

	// Lazily resolved class used by unmarshalOptimizer.
	static Class optimizerClass;
    /**
     * Resolves a class by name for the unmarshal cache.
     */
    static Class classForName(String name) {
        try {
            return java.lang.Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            // Rethrows as an Error so callers need not declare the checked exception. The original
            // exception stays attached as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }

}
