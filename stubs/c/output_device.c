/* Stand-in output device: written by the issue "Native engine". */
