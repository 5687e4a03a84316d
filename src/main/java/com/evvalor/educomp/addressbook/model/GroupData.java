/*
 * Plain data holder for one address-book entry: two ordering numbers, type labels, name and code,
 * plus two boolean flags.
 */
package com.evvalor.educomp.addressbook.model;

public class GroupData
{

    public int levelOrder;

    public String type;

    public String associatedType;

    public int orderNumber;

    public String entityName;

    public String entityType;

    public String name;

    public String code;

    public boolean dummy;

    public boolean isExpandable;

}
