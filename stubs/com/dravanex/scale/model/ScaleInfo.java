// Stands in for the QN scale SDK's ScaleInfo, which no registry here serves.
package com.dravanex.scale.model;

public class ScaleInfo {
}
