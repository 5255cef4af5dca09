/*
 * Orders Genotipo objects by descending evaluation; Genotipo.torneo uses the sign to pick winners.
 */
package mochila;

import java.util.Comparator;

public class Comparador implements Comparator
{
	public int compare(Object o1, Object o2) 
	
	{
		Genotipo g1 = ( Genotipo )o1;
		Genotipo g2 = ( Genotipo )o2;
		if ( g1.getEvaluacion() < g2.getEvaluacion() )
		{
			return 1;
		} else if ( g1.getEvaluacion() > g2.getEvaluacion() )
		{
			return -1;
		} else
		{
			return 0;
		}
	}
}
