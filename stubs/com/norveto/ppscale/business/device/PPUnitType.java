// Stands in for the PP scale SDK's PPUnitType, which no registry here serves.
package com.norveto.ppscale.business.device;

/** Weight units; callers pick one by ordinal, and ordinal 0 is kilograms. */
public enum PPUnitType {
    Unit_KG,
    Unit_LB,
    Unit_ST,
    Unit_JIN
}
