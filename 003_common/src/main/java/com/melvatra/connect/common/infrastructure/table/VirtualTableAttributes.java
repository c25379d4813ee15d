/*
 * Holds the name, the basedOn string and the "^"-joined parent path of one virtual table, as built
 * by TableHierarchy's Mmso walk; all three are null until set.
 */
package com.melvatra.connect.common.infrastructure.table;

public class VirtualTableAttributes {
	
	private String vtName = null;
	private String vtBasedOn = null;
	private String concatedParent = null;
	
	
	public VirtualTableAttributes() {
		super();
	}
	
	
	public VirtualTableAttributes(String name,String basedOn,String concateParents){
		this.vtName =  name;
		this.vtBasedOn = basedOn;
		this.concatedParent = concateParents;
	}

	
	public String getVtBasedOn() {
		return vtBasedOn;
	}
	
	public void setVtBasedOn(String vtBasedOn) {
		this.vtBasedOn = vtBasedOn;
	}
	
	public String getVtName() {
		return vtName;
	}
	
	public void setVtName(String vtName) {
		this.vtName = vtName;
	}
	
	public String getConcatedParent() {
		return concatedParent;
	}
	public void setConcatedParent(String concatedParent) {
		this.concatedParent = concatedParent;
	}
	
	public String toString(){
		 // No separator comes before "concatedParent:", so name A, basedOn B and parent C print as
		 // "name: A basedOn: BconcatedParent: C".
		 return new StringBuffer().append("name: ").append(vtName).append(" basedOn: ").append(vtBasedOn).append("concatedParent: ").append(concatedParent).toString();
	}
	
	
}
