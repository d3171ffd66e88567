/*
 * Holds the atoms parsed from an ATOM response and a single atom, alongside the base RestApiResult
 * fields.
 */
package com.ralravo.android.application.atom.rest;

import com.ralravo.android.core.util.ObjectStringBuilder;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.sybetix.android.database.model.ATOM;

import java.util.ArrayList;
import java.util.List;

public class ATOMResult
		extends
		RestApiResult
{

	/**
	 * Starts empty so ATOMResponseParser can addAll without a null check; setATOMS replaces the
	 * list itself.
	 */
	private List<ATOM> atoms = new ArrayList<ATOM>();

	private ATOM atom;
	
	/**
	 * @return the atoms
	 */
	public List<ATOM> getATOMS()
	{
		return atoms;
	}

	/**
	 * @param catalogs the atoms to set
	 */
	public void setATOMS(List<ATOM> catalogs)
	{
		this.atoms = catalogs;
	}

	public ATOM getATOM()
	{
		return atom;
	}

	public void setATOM(ATOM atom)
	{
		this.atom = atom;
	}
	/**
	 * Appends both fields after the base class text.
	 */
	@Override
	public String toString()
	{
		ObjectStringBuilder osb = new ObjectStringBuilder();
		osb.getUnderlyingStringBuilder().append(super.toString());
		osb.appendProperty("atoms", atoms);
		osb.appendProperty("atom", atom);
		return osb.toString();
	}
}
