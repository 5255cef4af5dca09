/*
 * Runs a genetic algorithm on a 0/1 knapsack: a population of Genotipo bit strings, one bit per
 * object, is created by generaSolucionesIniciales, scored by evaluaPoblacion and then advanced one
 * generation per call to siguienteGeneracion or siguienteGeneracion2. Each of these calls takes
 * the object Vector, the capacity and an index array, kept in indice_objetos_aux, that fixes the
 * order in which objects are visited. getRepresentacionMejorIndividuo and calculaEspacioOcupado
 * reuse that stored array, so an evaluation or generation call has to come first. TipoEvaluacion
 * chooses the score: decode (skip what no longer fits), repair (also clear those bits) or penalize
 * overweight strings. Settings come from setters or from a Properties object read by a
 * constructor.
 */
package mochila;

import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

public class AG
{
	/**
	 * Current generation; right after evaluaPoblacion its slot 0 holds the top scorer, which the
	 * elite copy in siguienteGeneracion2 relies on.
	 */
	private Genotipo[] poblacion;
	private Objeto[] objetos;
	/**
	 * Order in which the decoder, the repair pass and the report methods visit objects; each entry
	 * indexes both the object Vector and the bit string, and it is replaced on every evaluation or
	 * generation call.
	 */
	private int[] indice_objetos_aux;
	/**
	 * Completed generations: zeroed by generaSolucionesIniciales and raised by one at the end of
	 * each generation method.
	 */
	private int generacion_actual = 0;
	
	/**
	 * Codes for the three scoring modes; the Properties key FunEval is taken only when it equals
	 * one of them.
	 */
	public static final int TipoEvaluacionDecodificadora = 1;
	public static final int TipoEvaluacionCorrectora = 2;
	public static final int TipoEvaluacionPenalizacionRestricciones = 3;
	
	// Parametros con los que puede ser configurado el algoritmo
	private int TipoEvaluacion = TipoEvaluacionCorrectora;
	private int IndividualsNumber = 100;
	private int GenesNumber = 75;
	private int GenerationsNumber = 1000;
	private double MutationRate = 0.01333;
	/**
	 * Only the value 1 makes the generation methods copy an elite individual into the next
	 * generation.
	 */
	private int Elitism = 1;
	/**
	 * Contestants per tournament; the generation methods shrink it to the pool size when the pool
	 * is smaller.
	 */
	private int TorneoTam = 2;

	/**
	 * Source for toma_parametro_entero and toma_parametro_double; if it is not set, both readers
	 * fall back to -1.
	 */
	Properties param;
	
	public int getElitism()
	{
		return Elitism;
	}

	public void setElitism( int elitism )
	{
		Elitism = elitism;
	}

	public int getTorneoTam()
	{
		return TorneoTam;
	}

	public void setTorneoTam( int torneoTam )
	{
		TorneoTam = torneoTam;
	}

	public int getGenerationsNumber()
	{
		return GenerationsNumber;
	}

	public void setGenerationsNumber( int generationsNumber )
	{
		GenerationsNumber = generationsNumber;
	}

	public int getGenesNumber()
	{
		return GenesNumber;
	}

	public void setGenesNumber( int _genesNumber )
	{
		GenesNumber = _genesNumber;
	}

	public int getIndividualsNumber()
	{
		return IndividualsNumber;
	}

	public void setIndividualsNumber( int individualsNumber )
	{
		IndividualsNumber = individualsNumber;
	}

	public double getMutationRate()
	{
		return MutationRate;
	}

	public void setMutationRate( double mutationRate )
	{
		MutationRate = mutationRate;
	}

	public Properties getParam()
	{
		return param;
	}

	public void setParam( Properties param )
	{
		this.param = param;
	}

	/**
	 * Reads a whole number from param; a missing key, a non-numeric value or a null param each
	 * raise an exception that becomes -1, so a stored -1 cannot be told apart from no value.
	 */
	public int toma_parametro_entero( String nombre_parametro )
	{
		try
		{
			return Integer.parseInt( param.getProperty( nombre_parametro ) );
		}
		catch( Exception e )
		{
			return -1;
		}
	}

	/**
	 * Same as the integer reader but parses a double; failure again yields -1, which the
	 * constructor's range checks reject.
	 */
	public double toma_parametro_double( String nombre_parametro )
	{
		try
		{
			return Double.parseDouble( param.getProperty( nombre_parametro ) );
		}
		catch( Exception e )
		{
			return -1;
		}
	}

	public void setObjetos( Objeto[] _objeto )
	{
		objetos = _objeto;
	}

	/**
	 * Sizes each bit string to the object count and sets the mutation rate to its reciprocal, so
	 * about one bit flips per child: with 50 objects the rate is 0.02. The population keeps its
	 * default size.
	 */
	public AG( int numero_objetos )
	{
		setGenesNumber( numero_objetos );
		setMutationRate( 1.0 / numero_objetos );
		generaSolucionesIniciales();
	}

	/**
	 * Each setting replaces its default only when the parsed value passes its check, so missing or
	 * invalid entries keep the defaults. The population is built last because it is sized by
	 * TamPoblacion and NumeroGenes, read just before.
	 */
	public AG( Properties parametros )
	{
		param = parametros;
		int tmp_int = toma_parametro_entero( "TamPoblacion" );
		// Accepts 1 to 9999; the -1 failure code already fails the lower bound.
		if( ( ( tmp_int != -1 ) && ( tmp_int > 0 ) && ( tmp_int < 10000 ) ) )
		{
			setIndividualsNumber( tmp_int );
		}
		tmp_int = toma_parametro_entero( "NumeroGenes" );
		if( ( ( tmp_int != -1 ) && ( tmp_int > 0 ) && ( tmp_int < 10000 ) ) )
		{
			setGenesNumber( tmp_int );
		}
		tmp_int = toma_parametro_entero( "FunEval" );
		if( ( ( tmp_int == TipoEvaluacionDecodificadora ) || ( tmp_int == TipoEvaluacionCorrectora ) || ( tmp_int == TipoEvaluacionPenalizacionRestricciones ) ) )
		{
			setTipoEvaluacion( tmp_int );
		}
		tmp_int = toma_parametro_entero( "NumeroGeneraciones" );
		if( ( ( tmp_int != -1 ) && ( tmp_int > 0 ) ) )
		{
			setGenerationsNumber( tmp_int );
		}
		tmp_int = toma_parametro_entero( "TamTorneo" );
		// A tournament needs at least two contestants, so 0, 1 and the failure code keep the
		// default.
		if( ( ( tmp_int != -1 ) && ( tmp_int > 1 ) ) )
		{
			setTorneoTam( tmp_int );
		}
		double tmp_double = toma_parametro_double( "RatioMutacion" );
		// The rate must lie in [0, 1] since Genotipo.mutacion compares it with a random fraction.
		if( ( ( tmp_double != -1 ) && ( tmp_double >= 0 ) && ( tmp_double <= 1 ) ) )
		{
			setMutationRate( tmp_double );
		}
		tmp_int = toma_parametro_entero( "Elitismo" );
		// Only 1 or 2 are stored; anything else keeps the current value.
		if( ( tmp_int == 1 ) )
		{
			setElitism( 1 );
		}
		else if( ( tmp_int == 2 ) )
		{
			setElitism( 2 );
		}
		generaSolucionesIniciales();
	}

	/**
	 * Lists the settings, then one bit string per individual; poblacion must already exist, which
	 * both constructors ensure.
	 */
	public String toString()
	{
		String str = "";
		str += "Tama" + ( char ) 241 + "o de la poblacion = " + IndividualsNumber + "\n";
		str += "Numero de genes = " + GenesNumber + "\n";
		str += "Numero de generaciones = " + GenerationsNumber + "\n";
		str += "Ratio de Mutacion = " + MutationRate + "\n";
		str += "Elitismo = " + Elitism + "\n";
		str += "\n\n\n";
		for( int i = 0; i < getIndividualsNumber(); i++ )
		{
			str += poblacion[i].toString() + "\n";
		}
		return str;
	}

	/**
	 * Replaces the whole population with random strings of GenesNumber bits, each bit set with
	 * even odds; scores stay 0 until evaluaPoblacion runs.
	 */
	public void generaSolucionesIniciales()
	{
		poblacion = new Genotipo[getIndividualsNumber()];
		for( int i = 0; i < getIndividualsNumber(); i++ )
		{
			poblacion[i] = new Genotipo( getGenesNumber() );
		}
		generacion_actual = 0;
	}

	/**
	 * Scores every individual with the function chosen by TipoEvaluacion, then moves the top
	 * scorer to slot 0; the strict comparison keeps the earliest of equal best scores.
	 */
	public void evaluaPoblacion( Vector objetos, int capacidad, int[] _indice_objetos_aux )
	{
		indice_objetos_aux = _indice_objetos_aux;
		for( int i = 0; i < getIndividualsNumber(); i++ )
		{
			if( getTipoEvaluacion() == TipoEvaluacionDecodificadora )
			{
				poblacion[i].setEvaluacion( funcion_decodificadora( poblacion[i], capacidad, objetos ) );
			}
			else if( getTipoEvaluacion() == TipoEvaluacionCorrectora )
			{
				poblacion[i].setEvaluacion( funcion_correctora( poblacion[i], capacidad, objetos ) );
			}
			else
			{
				poblacion[i].setEvaluacion( funcion_penalizacion_restricciones( poblacion[i], capacidad, objetos ) );
			}
		}
		/* Incluir el mejor elemento como primer elemento de la poblacion */
		int mejor_fenotipo_indice = -1;
		int mejor_fenotipo_valor = -99999999;
		for( int i = 0; i < poblacion.length; i++ )
		{
			if( poblacion[i].getEvaluacion() > mejor_fenotipo_valor )
			{
				mejor_fenotipo_indice = i;
				mejor_fenotipo_valor = poblacion[i].getEvaluacion();
			}
		}
		// Swap through a copy of the old slot 0; when the best is already at 0, the slot ends up
		// holding an equal copy instead of the original object.
		Genotipo genTmp = new Genotipo( poblacion[0] );
		poblacion[0] = poblacion[mejor_fenotipo_indice];
		poblacion[mejor_fenotipo_indice] = genTmp;
	}

	/**
	 * Walks objects in indice_objetos_aux order and counts a set bit only if its weight still
	 * fits, leaving the string untouched. With capacity 10 and set items of weight 6, 5, 3 and
	 * value 8, 7, 2 in that order: 6 fits, 5 would reach 11 and is skipped, 3 brings the load to
	 * 9, so the score is 10. indice_objetos_aux needs at least getTam entries.
	 */
	private int funcion_decodificadora( Genotipo g, int capacidad, Vector objetos )
	{
		int evaluacion = 0;
		int peso = 0;

		for( int i = 0; i < g.getTam(); i++ )
		{
			int indice = indice_objetos_aux[i];
			Objeto obj = ( Objeto ) objetos.get( indice );
			if( ( g.getCadena()[indice] ) )
			{
				if( peso + obj.peso <= capacidad )
				{
					peso += obj.peso;
					evaluacion += obj.valor;
				}
			}
		}
		return evaluacion;
	}

	/**
	 * Same greedy pass as the decoder, but each set bit that does not fit is cleared in the
	 * genotype itself, so the stored string becomes feasible and its offspring inherit the repair.
	 */
	private int funcion_correctora( Genotipo g, int capacidad, Vector objetos )
	{
		int evaluacion = 0;
		int peso = 0;

		for( int i = 0; i < g.getTam(); i++ )
		{
			int indice = indice_objetos_aux[i];
			Objeto obj = ( Objeto ) objetos.get( indice );
			if( ( g.getCadena()[indice] ) )
			{
				if( peso + obj.peso <= capacidad )
				{
					peso += obj.peso;
					evaluacion += obj.valor;
				}
				else
				{
					g.getCadena()[indice] = false;
				}
			}
		}
		return evaluacion;
	}

	/**
	 * Adds every set object in plain index order, since nothing is skipped and order cannot change
	 * the totals. An overweight string scores capacity minus weight, so capacity 10 and weight 13
	 * give -3; overweight strings rank below feasible ones of non-negative value, and smaller
	 * overloads rank higher.
	 */
	private int funcion_penalizacion_restricciones( Genotipo g, int capacidad, Vector objetos )
	{
		int evaluacion = 0;
		int peso = 0;
		for( int i = 0; i < g.getTam(); i++ )
		{
			Objeto obj = ( Objeto ) objetos.get( i );
			if( ( g.getCadena()[i] ) )
			{
				peso += obj.peso;
				evaluacion += obj.valor;
			}
		}
		if( peso > capacidad )
		{
			evaluacion = capacidad - peso;
		}
		return evaluacion;
	}

	/**
	 * Total weight of the set objects, negated when it exceeds capacity: weight 12 with capacity
	 * 10 gives -12.
	 */
	private int evalua_peso( Genotipo g, int capacidad, Vector objetos )
	{
		int evaluacion = 0;
		for( int i = 0; i < g.getTam(); i++ )
		{
			if( g.getCadena()[i] )
			{
				Objeto obj = ( Objeto ) objetos.get( i );
				evaluacion += obj.getPeso();
			}
		}
		if( evaluacion <= capacidad )
		{
			return evaluacion;
		}
		else
		{
			return -1 * evaluacion;
		}

	}

	public int getTipoEvaluacion()
	{
		return TipoEvaluacion;
	}

	public void setTipoEvaluacion( int tipoEvaluacion )
	{
		TipoEvaluacion = tipoEvaluacion;
	}

	/**
	 * One generation: tournament selection of IndividualsNumber parents, one-point crossover of
	 * consecutive parent pairs, mutation of every child, scoring, optional elitism, then full
	 * replacement.
	 */
	public void siguienteGeneracion( Vector objetos, int capacidad, int[] _indice_objetos_aux )
	{
		indice_objetos_aux = _indice_objetos_aux;
		/*
		 * Selecciona por torneo: Elegir subconjunto de TorneoTam padres aleatoriamente.
		 * Esos padres juegan un torneo. El campeo es ese conjunto pasa a ser un padre de la
		 * siguiente generacion. Esto se repite hasta tener IndividualsNumber padres para la
		 * siguiente generacion
		 */
		Genotipo[] padres = new Genotipo[IndividualsNumber];
		for( int i = 0; i < padres.length; i++ )
		{
			Genotipo[] elementos_torneo;
			if( poblacion.length < TorneoTam )
			{
				elementos_torneo = new Genotipo[poblacion.length];
			}
			else
			{
				elementos_torneo = new Genotipo[TorneoTam];
			}
			int indice = 0;
			for( int el = 0; el < elementos_torneo.length; el++ )
			{
				// Contestants are drawn with replacement, so one individual can enter the same
				// tournament more than once.
				indice = ( ( Math.abs( Genotipo.aleatorio.nextInt() ) ) % poblacion.length );
				elementos_torneo[el] = poblacion[indice];
			}
			// Se crea una instancia de Genotipo solo para llamar al metodo torneo y
			// que devuelva el campeon de los jugadores que participan
			Genotipo a = new Genotipo();
			padres[i] = a.torneo( elementos_torneo );
		}
		Genotipo[] nueva_generacion = new Genotipo[IndividualsNumber];
		// Parents i and i+1 share one pivot and give complementary children: with pivot 3, child i
		// takes bits 0 to 2 from padres[i] and the rest from padres[i+1], and child i+1 the
		// reverse.
		for( int i = 0; i < IndividualsNumber - 1; i += 2 )
		{
			int pivote = ( ( Math.abs( Genotipo.aleatorio.nextInt() ) ) % ( poblacion[i].getTam() ) );
			nueva_generacion[i] = new Genotipo( padres[i], padres[i + 1], pivote );
			nueva_generacion[i + 1] = new Genotipo( padres[i + 1], padres[i], pivote );
		}
		if( IndividualsNumber % 2 != 0 )
		{
			// With an odd population the last parent has no partner and passes on as a plain copy.
			nueva_generacion[getIndividualsNumber() - 1] = new Genotipo( padres[getIndividualsNumber() - 1] );
		}
		for( int i = 0; i < IndividualsNumber; i++ )
		{
			nueva_generacion[i].mutacion( getMutationRate() );
		}
		/* Evaluar nueva generacion */
		for( int i = 0; i < getIndividualsNumber(); i++ )
		{
			// Children start with score 0 from the crossover constructor, so this pass gives
			// elitism and the next selection real values; in repair mode it also clears the bits
			// that do not fit.
			if( getTipoEvaluacion() == TipoEvaluacionDecodificadora )
			{
				nueva_generacion[i].setEvaluacion( funcion_decodificadora( nueva_generacion[i], capacidad, objetos ) );
			}
			else if( getTipoEvaluacion() == TipoEvaluacionCorrectora )
			{
				nueva_generacion[i].setEvaluacion( funcion_correctora( nueva_generacion[i], capacidad, objetos ) );
			}
			else
			{
				nueva_generacion[i].setEvaluacion( funcion_penalizacion_restricciones( nueva_generacion[i], capacidad, objetos ) );
			}
		}
		// The worst child is sought once the children are evaluated; the elite copy keeps its
		// own evaluation.
		if( Elitism == 1 )
		{
			// Since the elite copy replaces the worst child, the highest stored score never falls
			// between generations while Elitism is 1.
			int peor = indicePeorIndividuo( nueva_generacion );
			int mejor = indiceMejorIndividuo( poblacion );
			nueva_generacion[peor] = new Genotipo( poblacion[mejor] );
		}
		/* Ahora se reemplaza toda la poblacion por la nueva generacion */
		poblacion = nueva_generacion;
		generacion_actual++;
	}

	/**
	 * Crear una cola con identificadores de individuos
	 * Barajar esa cola a modo de emparejar aleatoriamente
	 * Mezclar la poblacion completa con la generacion nueva
	 * Competir por torneo (para hacer eso hace falta una cola con los elementos que compiten)
	 * Cuando el torneo devuelva el ganador, ese ganador se borra de la cola y se añade a la generacion nueva
	 */
	public void siguienteGeneracion2( Vector objetos, int capacidad, int[] _indice_objetos_aux )
	{
		indice_objetos_aux = _indice_objetos_aux;
		/* Obtencion de la nueva generacion: parejas y cruces */
		Genotipo[] nuevaGeneracion = new Genotipo[IndividualsNumber];
		// Shuffled indices pair current individuals at random for crossover; there is no selection
		// before mating, because survivors are chosen afterwards from parents and children
		// together.
		Vector<Integer> v_aleatorio = new Vector<Integer>( IndividualsNumber );
		for( int i = 0; i < IndividualsNumber; i++ )
			v_aleatorio.add( Integer.valueOf( i ) );
		Collections.shuffle( v_aleatorio );
		int pivote = 0;

		for( int i = 0; i < IndividualsNumber - 1; i += 2 )
		{
			// The pivot, in 0 to tam-1, is taken from slot i's length, which assumes all strings
			// are equally long.
			pivote = ( ( Math.abs( Genotipo.aleatorio.nextInt() ) ) % ( poblacion[i].getTam() ) );
			nuevaGeneracion[i] = new Genotipo( poblacion[v_aleatorio.get( i )], poblacion[v_aleatorio.get( i + 1 )],
					pivote );
			nuevaGeneracion[i + 1] = new Genotipo( poblacion[v_aleatorio.get( i + 1 )], poblacion[v_aleatorio.get( i )],
					pivote );
		}
		if( IndividualsNumber % 2 != 0 )
		{
			// With an odd population the last shuffled individual has no partner and is copied
			// unchanged.
			nuevaGeneracion[getIndividualsNumber() - 1] = new Genotipo( poblacion[v_aleatorio.get( getIndividualsNumber() - 1 )] );
		}
		/* Muta a toda la nueva generacion salvo el elemento 0 */
		for( int i = 1; i < IndividualsNumber; i++ )
		{
			nuevaGeneracion[i].mutacion( getMutationRate() );
		}

		/* La nueva generacion ya muto. Ahora se evaluan */
		for( int i = 0; i < getIndividualsNumber(); i++ )
		{
			if( getTipoEvaluacion() == TipoEvaluacionDecodificadora )
			{
				nuevaGeneracion[i].setEvaluacion( funcion_decodificadora( nuevaGeneracion[i], capacidad, objetos ) );
			}
			else if( getTipoEvaluacion() == TipoEvaluacionCorrectora )
			{
				nuevaGeneracion[i].setEvaluacion( funcion_correctora( nuevaGeneracion[i], capacidad, objetos ) );
			}
			else
			{
				nuevaGeneracion[i].setEvaluacion( funcion_penalizacion_restricciones( nuevaGeneracion[i], capacidad, objetos ) );
			}
		}

		/*
		 * Incluir el Elitismo en la nueva generacion. Si hay elitismo, una copia del
		 * individuo 0 de la poblacion sustituye al peor de la nueva generacion, ya evaluada
		 */
		if( Elitism == 1 )
		{
			int i = indicePeorIndividuo( nuevaGeneracion );
			// poblacion[0] is the best individual only right after evaluaPoblacion has moved it
			// there; neither generation method puts the best at slot 0.
			nuevaGeneracion[i] = new Genotipo( poblacion[0] );
		}

		// Parents and children, 2 * IndividualsNumber in all, form one shuffled pool from which
		// the tournaments pick the survivors.
		Vector<Genotipo> poblacion_completa = new Vector<Genotipo>( poblacion.length + nuevaGeneracion.length );
		for( int i = 0; i < poblacion.length; i++ )
			poblacion_completa.add( poblacion[i] );
		for( int i = 0; i < nuevaGeneracion.length; i++ )
			poblacion_completa.add( nuevaGeneracion[i] );
		Collections.shuffle( poblacion_completa );

		for( int contador_poblacion = 0; contador_poblacion < IndividualsNumber; contador_poblacion++ )
		{
			/* Los jugadores de cada torneo */
			Genotipo[] elementos_torneo;
			if( poblacion_completa.size() < TorneoTam )
			{
				elementos_torneo = new Genotipo[poblacion_completa.size()];
			}
			else
			{
				elementos_torneo = new Genotipo[TorneoTam];
			}
			int indice = 0;
			for( int i = 0; i < elementos_torneo.length; i++ )
			{
				// Each drawn contestant leaves the pool before the next draw, so nobody plays
				// twice in one tournament; removeElement matches by equals, which Genotipo does
				// not override, so it removes that exact object.
				indice = ( ( Math.abs( Genotipo.aleatorio.nextInt() ) ) % poblacion_completa.size() );
				elementos_torneo[i] = poblacion_completa.elementAt( indice );
				poblacion_completa.removeElement( elementos_torneo[i] );
			}
			/*
			 * Se crea una instancia de Genotipo solo para llamar al metodo torneo y que
			 * devuelva el campeon de los jugadores que participan
			 */
			Genotipo a = new Genotipo();
			Genotipo campeon = a.torneo( elementos_torneo );
			/* El campeon pasa a ser un elemento nuevo en la generacion nueva */
			for( int i = 0; i < elementos_torneo.length; i++ )
			{
				// Only the champion stays out of the pool, which thus shrinks by one per
				// tournament: after N tournaments N individuals are left over and no survivor has
				// been picked twice.
				if( elementos_torneo[i].equals(  campeon ) )
				{
					/* El campeon va a la nueva generacion */
					nuevaGeneracion[contador_poblacion] = campeon;
				}
				else
				{
					/* El resto de elementos vuelve al vector_poblacion. */
					poblacion_completa.add( elementos_torneo[i] );
				}
			}
		}
		/* Ahora se reemplaza toda la poblacion por la nueva generacion */
		poblacion = nuevaGeneracion;
		generacion_actual++;
	}

	/**
	 * Index of the lowest score, earliest on ties; the parameter shadows the field so it works on
	 * any array, and an empty array throws.
	 */
	private int indicePeorIndividuo( Genotipo[] poblacion )
	{
		int i = 0;
		int valor = poblacion[0].getEvaluacion();
		for( int j = 0; j < poblacion.length; j++ )
		{
			if( poblacion[j].getEvaluacion() < valor )
			{
				valor = poblacion[j].getEvaluacion();
				i = j;
			}
		}
		return i;
	}

	public int getPeorEvaluacion()
	{
		int i = indicePeorIndividuo( poblacion );
		return poblacion[i].getEvaluacion();
	}

	/**
	 * Mirror of indicePeorIndividuo for the highest score, earliest on ties; every best-individual
	 * report below goes through it.
	 */
	private int indiceMejorIndividuo( Genotipo[] poblacion )
	{
		int i = 0;
		int valor = poblacion[0].getEvaluacion();
		for( int j = 0; j < poblacion.length; j++ )
		{
			if( poblacion[j].getEvaluacion() > valor )
			{
				valor = poblacion[j].getEvaluacion();
				i = j;
			}
		}
		return i;
	}

	/**
	 * Integer mean truncated toward zero: scores 3 and 4 give 3, and -3 and -4 give -3. An empty
	 * population makes the division throw, which is caught and reported as 0.
	 */
	public int mediaPoblacion()
	{
		int numero_elementos = poblacion.length;
		int suma_evaluacion = 0;
		for( int i = 0; i < poblacion.length; i++ )
		{
			suma_evaluacion += poblacion[i].getEvaluacion();
		}
		try
		{
			return suma_evaluacion / numero_elementos;
		}
		catch( Exception e )
		{
			return 0;
		}
	}

	public int getMedia()
	{
		return mediaPoblacion();
	}

	public String getMejorIndividuo()
	{
		int i = indiceMejorIndividuo( poblacion );
		return poblacion[i].toString();
	}

	/**
	 * Works on a copy of the best individual so the population is unchanged. In decode mode it
	 * replays the decoder's greedy pass and clears the bits the decoder skipped, so the string
	 * shows what was actually packed; other modes return the stored bits as they are.
	 */
	public String getRepresentacionMejorIndividuo( Vector<Objeto> _vector_objetos, int capacidad)
	{
		int ind = indiceMejorIndividuo( poblacion );
		Genotipo individuo = new Genotipo( poblacion[ind] );
		if( TipoEvaluacion == TipoEvaluacionDecodificadora )
		{
			int peso = 0;
			for( int i=0;i<individuo.getTam() ;i++ )
			{
				int indice = indice_objetos_aux[i];
				Objeto obj = _vector_objetos.get( indice );
				if( ( individuo.getCadena()[indice] ) )
				{
					if( peso + obj.peso <= capacidad )
					{
						peso += obj.peso;
					}
					else
					{
						individuo.getCadena()[indice] = false;
					}
				}
			}
		}
		return individuo.toString();
	}

	public int getMejorEvaluacion()
	{
		int i = indiceMejorIndividuo( poblacion );
		return poblacion[i].getEvaluacion();
	}

	public int getGeneracionActual()
	{
		return generacion_actual;
	}

	public String getCadenaAlgoritmo()
	{
		if( TipoEvaluacion == TipoEvaluacionDecodificadora )
		{
			return "Decodificadora";
		}
		else if( TipoEvaluacion == TipoEvaluacionCorrectora )
		{
			return "Reparadora";
		}
		else if( TipoEvaluacion == TipoEvaluacionPenalizacionRestricciones )
		{
			return "Penalizadora";
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Rebuilds the best individual's load from its printed bit string, walking objects in
	 * indice_objetos_aux order. Outside penalty mode an object that would exceed capacity is
	 * skipped whether or not its bit is set, as in the decoder; in penalty mode each set object
	 * counts, so the result can exceed capacity. Any exception, such as an index array shorter
	 * than the string, yields 0.
	 */
	public int calculaEspacioOcupado( Vector<Objeto> vector_objetos, int capacidad )
	{
		String mejor_individuo = getMejorIndividuo();
		int indice = 0;
		int peso = 0;
		try
		{
			for( int i = 0;i < mejor_individuo.length();i++ )
			{
				indice = indice_objetos_aux[i];
				Objeto obj = vector_objetos.get( indice );
				if( getTipoEvaluacion()==TipoEvaluacionPenalizacionRestricciones || peso + obj.peso <= capacidad )
				{
					// En otro caso el elemento no lo incluyo porque no cabe.
					if( mejor_individuo.charAt( indice )=='1' )
					{
						peso += obj.peso;
					}
				}
			}
			return peso;
		}
		catch( Exception e )
		{
			return 0;
		}
	}
}
