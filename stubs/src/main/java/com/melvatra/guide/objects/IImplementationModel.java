/*
 * Stands in for the guide host's model type (another product that hosts 001's guide pages, which
 * cannot be had): the implementation model a guide page is given.
 */
package com.melvatra.guide.objects;

public interface IImplementationModel {
}
