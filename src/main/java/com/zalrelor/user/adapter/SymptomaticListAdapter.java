package com.zalrelor.user.adapter;

/**
 * SymptomaticMedicineActivity only declares a field of this type and never creates one, so the type has no members.
 */
public class SymptomaticListAdapter {
}
