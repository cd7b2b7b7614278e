/* Stand-in for the host program's TCComponentItemType (Teamcenter rich client): the type object of an item type, which creates items of that type. */
package com.teamcenter.rac.kernel;

public class TCComponentItemType extends TCComponentType {
	public TCComponentItemType(TCSession session, String typeName) {
		super(session, typeName);
	}

	/** A new item of the type with one revision and its master form, added to the model; the id must be new. */
	public TCComponentItem create(String itemId, String revId, String itemType, String name, String desc, TCComponent uom)
			throws TCException {
		if (session.get(itemId) != null) {
			throw new TCException("零组件 ID 已存在: " + itemId);
		}
		TCComponentItem item = new TCComponentItem(session, itemId, itemType);
		item.props.put("item_id", itemId);
		item.props.put("object_name", name);
		item.props.put("object_desc", desc);
		TCComponentItemRevision rev = new TCComponentItemRevision(session, itemId + "/" + revId, itemType + "Revision");
		rev.props.put("item_revision_id", revId);
		TCComponentForm form = new TCComponentForm(session, rev.uid + "/form", rev.type + "Master");
		for (TCComponent c : new TCComponent[] { item, rev, form }) {
			session.add(c);
		}
		rev.addRelated("items_tag", item);
		rev.addRelated("IMAN_master_form_rev", form);
		item.addRelated("revision_list", rev);
		return item;
	}

	/** The revision id that follows the item's latest one; "A" for a new item (null). */
	public String getNewRev(TCComponentItem item) throws TCException {
		return item == null ? "A" : String.valueOf((char) (item.getLatestItemRevision().getProperty("item_revision_id").charAt(0) + 1));
	}
}
