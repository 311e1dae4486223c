// Stands in for OpenInstall's Error (com.fm.openinstall.model). Plain stand-in: why an install query failed; the
// stand-in OpenInstall never fails, so none is ever made.
package com.fm.openinstall.model;

public class Error {
}
