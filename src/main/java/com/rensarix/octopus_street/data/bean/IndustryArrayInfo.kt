/*
 * A serializable list of IndustryType whose overrides only delegate to ArrayList. Lookups and
 * removals therefore use IndustryType's data-class equals. That equals includes isSelected, so a
 * selected entry does not match an unselected copy.
 */
package com.rensarix.octopus_street.data.bean

class IndustryArrayInfo : ArrayList<IndustryType>(){
    override fun contains(element: IndustryType): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: IndustryType): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: IndustryType): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: IndustryType): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): IndustryType {
        return super.removeAt(index)
    }

    companion object {
        private const val serialVersionUID: Long = 8128237690958110604L
    }
}
