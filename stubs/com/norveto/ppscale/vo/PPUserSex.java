// Stands in for the PP scale SDK's PPUserSex, which no registry here serves.
package com.norveto.ppscale.vo;

/** The member's sex as the body figures take it (the SDK's own spelling). */
public enum PPUserSex {
    PPUserSexMale,
    PPUserSexFemal
}
