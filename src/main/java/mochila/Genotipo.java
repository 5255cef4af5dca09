/*
 * Holds one candidate solution as a boolean array with a stored score, and supplies the genetic
 * operators: random creation, copying, one-point crossover, bit-flip mutation and tournaments.
 * Randomness comes from the shared static aleatorio, which AG also draws from. The score is just a
 * stored number that AG computes and sets; crossover resets it to 0 and mutation leaves it as it
 * was.
 */
package mochila;

import java.io.StringWriter;
import java.util.Random;

public class Genotipo
{
	/**
	 * One entry per object; AG treats true as packing that object.
	 */
	private boolean cadena[];
	private int evaluacion;
	private int tam;
	
	public static Random aleatorio = new Random();
	
	/**
	 * Leaves cadena null and tam 0; AG builds one only to call torneo(Genotipo[]), which uses none
	 * of its fields.
	 */
	public Genotipo()
	{
	}
	
	public Genotipo( int _tam )
	{
		tam = _tam;
		cadena = new boolean[tam];
		for( int i=0;i<tam;i++ )
		{
			cadena[i] = aleatorio.nextBoolean();
		}
	}

	/**
	 * Deep copy: a fresh array, so mutating or repairing the copy leaves _g unchanged; the score
	 * is copied too.
	 */
	public Genotipo( Genotipo _g )
	{
		cadena = new boolean[_g.tam];
		evaluacion = _g.evaluacion; 
		tam = _g.tam;
		for( int i=0; i<tam; i++ )
		{
			cadena[i] = _g.cadena[i];
		}
	}
	
	public Genotipo( Genotipo _g1, Genotipo _g2 )
	{
		cadena = new boolean[ _g1.tam ];
		tam = _g1.tam;
		evaluacion = 0;	
		// Pivot in 0 to tam-1; pivot 0 makes the child a copy of _g2's bits.
		int pivote = Math.abs( aleatorio.nextInt() ) % tam;
		for( int i=0; i<pivote; i++ )
		{
			cadena[i] = _g1.cadena[i];
		}
		for( int i=pivote; i<tam; i++ )
		{
			cadena[i] = _g2.cadena[i];
		}
		
	}
	
	/**
	 * Bits before pivote come from _g1, the rest from _g2: with tam 5 and pivote 2, bits 0-1 come
	 * from _g1 and 2-4 from _g2.
	 */
	public Genotipo( Genotipo _g1, Genotipo _g2, int pivote )
	{
		cadena = new boolean[ _g1.tam ];
		tam = _g1.tam;
		evaluacion = 0;	
		for( int i=0; i<pivote; i++ )
		{
			cadena[i] = _g1.cadena[i];
		}
		for( int i=pivote; i<tam; i++ )
		{
			cadena[i] = _g2.cadena[i];
		}
		
	}
	
	/**
	 * Each bit flips independently with probability _ratio, so a 75-bit string at 0.02 flips 1.5
	 * bits on average.
	 */
	public void mutacion( double _ratio )
	{
		for( int i=0;i < tam;i++ )
		{
			if( ( Math.abs( aleatorio.nextDouble() ) ) < _ratio )
			{
				cadena[i] = ! cadena[i];
			}
		}
	}
	
	public int getEvaluacion()
	{
		return evaluacion;
	}
	public void setEvaluacion( int _evaluacion )
	{
		evaluacion = _evaluacion;
	}
	
	public int getTam()
	{
		return tam;
	}
	
	/**
	 * Returns the live array, not a copy; AG's repair clears bits through it.
	 */
	public boolean[] getCadena()
	{
		return cadena;
	}
	
	public String toString()
	{
		StringWriter sw = new StringWriter();
		for( int i=0;i<tam;i++ )
		{
			if( cadena[i] ){
				sw.write( "1" );
			}
			else
			{
				sw.write( "0" );
			}
		}
		return sw.toString();
	}
	
	/**
	 * Comparador gives a positive value when the argument scores higher; the higher scorer wins 95
	 * of 100 draws, and on a tie this always wins.
	 */
	public Genotipo torneo( Genotipo _genotipo )
	{
		Comparador comp = new Comparador();
		// El de mayor evaluacion gana con un 95% de probabilidad
		int porcentaje = aleatorio.nextInt( 100 );
		int comparacion = comp.compare( this, _genotipo );
		if( ( ( comparacion > 0 ) && ( porcentaje < 95 ) ) || ( ( comparacion < 0 ) && ( porcentaje >= 95 ) ) )
		{
			return _genotipo;
		}
		else
		{
			return this;
		}
	}

	/**
	 * 1 if the first contestant wins, else 2; ties go to the first.
	 */
	public int torneo( Genotipo _genotipo_uno, Genotipo _genotipo_dos )
	{
		if( _genotipo_uno.torneo( _genotipo_dos ) == _genotipo_uno )
		{
			return 1;
		}
		else
		{
			return 2;
		}
	}
	
	/**
	 * With three or more contestants every pair plays once and wins are counted; the second pass
	 * marks -1 on each contestant below the top win count, and the rest replay recursively. Wins
	 * 2, 1, 0 leave only the first; wins 1, 1, 1 send all three to a fresh replay.
	 */
	public Genotipo torneo( Genotipo[] elementos_torneo )
	{
		if( elementos_torneo.length == 1 )
		{
			return elementos_torneo[0];
		}
		else if( elementos_torneo.length == 2 )
		{
			return elementos_torneo[0].torneo( elementos_torneo[1] );
		}
		else
		{
			int[] victorias_torneo = new int[elementos_torneo.length];
			for( int i = 0;i < elementos_torneo.length;i++ )
			{
				victorias_torneo[i] = 0;
			}
			for( int i = 0;i < elementos_torneo.length;i++ )
			{
				for( int j = i + 1;j < elementos_torneo.length;j++ )
				{
					if( torneo( elementos_torneo[i], elementos_torneo[j] ) == 1 )
					{
						victorias_torneo[i]++;
					}
					else
					{
						victorias_torneo[j]++;
					}
				}
			}
			for( int i = 0 ;i < elementos_torneo.length;i++ )
			{
				for( int j = i + 1;j < elementos_torneo.length;j++ )
				{
					if( victorias_torneo[i] > victorias_torneo[j] )
					{
						victorias_torneo[j] = -1;
					}
					else if( victorias_torneo[i] < victorias_torneo[j] )
					{
						victorias_torneo[i] = -1;
					}
				}
			}
			int total_campeones = 0;
			for( int i = 0;i < elementos_torneo.length;i++ )
			{
				if( victorias_torneo[i] != -1 )
				{
					total_campeones++;
				}
			}
			Genotipo[] ganadores_torneo = new Genotipo[total_campeones];
			int contador_campeones = 0;
			for( int i = 0;i < elementos_torneo.length;i++ )
			{
				if( victorias_torneo[i] != -1 )
				{
					ganadores_torneo[contador_campeones++] = elementos_torneo[i];
				}
			}
			return torneo( ganadores_torneo );
		}
	}
}
