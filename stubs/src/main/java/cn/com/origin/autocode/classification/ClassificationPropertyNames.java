/* Stand-in for the classification library's property-name constants (cn.com.origin): the node types of the classification tree. */
package cn.com.origin.autocode.classification;

public class ClassificationPropertyNames {
	public static final String icsGroupType = "Group";
	public static final String icsAbstractType = "AbstractClass";
	public static final String icsInstanceType = "StorageClass";
}
