/*
 * Copies every file named in a list file into a target directory, keeping each listed path
 * relative to that directory. main reads the list line by line and calls copiar for each entry
 * that is not a comment or blank. copiar creates any missing parent directories, maps the whole
 * source into memory and writes it to the destination. An I/O error on any entry ends the loop, so
 * later entries are not copied.
 */
package miverio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class AntFileCopyer {

	public static void main(String[] args) {
		String arquivo = "";
		BufferedReader arq = null;
		System.out.println("Comecando a copiar...");
		// Exactly two arguments are required; otherwise only the usage message is printed and
		// nothing is copied.
		if(args.length != 2){
			System.out.println("Quantidade de parametros errada. O primeiro parametro deve ser o nome do arquivo e o segundo onde copiar");
		} else {
			try {
				arquivo = args[0];
				System.out.println("Tentando abrir arquivo: " + arquivo);
				arq = new BufferedReader(new FileReader(arquivo));
				System.out.println("Arquivo aberto");
				String linha = arq.readLine();
				String dirdestino = args[1];
				while (linha != null) {
					// Lines starting with # are comments; a line of spaces is not blank here and
					// is treated as a path.
					if (!linha.startsWith("#") && !linha.equals("")	&& !linha.equals("\n")) {
						// Each listed path is copied to the same relative path under the target
						// directory, joined with the platform's separator; a line with an absolute path still
						// gets appended to the target.
						copiar(linha, dirdestino + File.separator + linha);
					}
					linha = arq.readLine();
				}
				System.out.println("Arquivos copiados com sucesso.");
			} catch (FileNotFoundException e) {
				System.err.println("Arquivo nao encontrado: "
						+ e.getMessage());
				System.err.println("Abortando...");
			} catch (IOException e) {
				System.err.println("Erro ao ler arquivo: " + e.getMessage());
			} finally {
				if (arq != null) {
					try {
						arq.close();
					} catch (IOException e) {
						// The list was only read, so a failed close loses nothing.
					}
				}
			}
		}
	}

	public static void copiar(String in, String out)
			throws FileNotFoundException, IOException {
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			File di = new File(out);
			// Taking the parent of the absolute path gives a directory even when out has no
			// directory part; mkdirs creates every missing level.
			File dfile = new File(di.getAbsoluteFile().getParent());
			if(!dfile.exists()){
				dfile.mkdirs();
			}
			inChannel = new FileInputStream(in).getChannel();
			// Opening the output stream truncates any existing destination file.
			outChannel = new FileOutputStream(out).getChannel();
			
			long tamanho_total = inChannel.size();
			// The whole source is mapped read-only; an empty source maps an empty buffer and
			// yields an empty copy.
			MappedByteBuffer buf = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, tamanho_total);
			outChannel.write(buf);
		} catch (IOException e) {
			throw e;
		} finally {
			if (inChannel != null) {
				inChannel.close();
			}
			if (outChannel != null) {
				outChannel.close();
			}
		}
	}
}
